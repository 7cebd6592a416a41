/*
 * Turns room admin, user and mic seat actions into parameter maps and hands each one to a matching
 * OperateRepo call. Each method returns whatever observerLiveData gives for that repo result,
 * passing null where the other view models pass a shared MediatorLiveData. The map keys must match
 * what the repo calls expect, and the action codes are sent as plain Ints without any check.
 */
package com.netease.shengbo.live.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.NotListViewModel
import com.netease.shengbo.live.repo.OperateRepo
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import com.netease.shengbo.live.room.meta.AdminOn

/**
 * 对指定用户的操作
 */
class OperateViewModel(app:Application):NotListViewModel<Map<String, Any>, Any>(app){

    /**
     * Codes are reused across groups: OPERATE_USER_SILENCE and OPERATE_REQUEST_MICRO_SEAT are both
     * 1, and OPERATE_USER_SHOT_OFF and OPERATE_MICRO_REQUEST_ACCEPT_BY_USER are both 3. A value
     * only has a meaning together with the call it is passed to.
     */
    companion object{
        const val OPERATE_USER_SILENCE = 1  //禁言用户
        const val OPERATE_USER_SHOT_OFF = 3  //T下线

        const val OPERATE_REQUEST_MICRO_SEAT = 1 //发送上麦申请
        const val OPERATE_REQUEST_MICRO_SEAT_CANCEL = 2 //取消上麦申请

        const val OPERATE_MICRO_REQUEST_ACCEPT= 52  //同意玩家上麦申请
        const val OPERATE_MICRO_REQUEST_REFUSE= 53  //拒绝玩家上麦申请
        const val OPERATE_MICRO_REQUEST_ACCEPT_BY_USER= 3  //同意房主的上麦邀请
        const val OPERATE_MICRO_REQUEST_REFUSE_BY_USER= 4  //拒绝房主的上麦邀请

        const val OPERATE_MICRO_SEAT_CLOSE = 71 //关闭麦位
        const val OPERATE_MICRO_SEAT_CLOSE_CANCEL = 72 //恢复麦位
        const val OPERATE_MICRO_SEAT_SHOT_OFF = 73 //抱下指定坐位上的下麦的人
        const val OPERATE_MICRO_SEAT_LOCK = 74 //锁住麦位
        const val OPERATE_MICRO_SEAT_UNLOCK = 75 //解锁麦位
    }

    private val repo = OperateRepo(viewModelScope)

    /**
     * This repo also serves addAdmin through getDefaultData, the only method here that does not
     * use a named repo call.
     */
    override fun provideDefaultRepo(): NotListRepo<Map<String, Any>, Any> {
        return repo
    }

    /**
     * Only the room number is sent; the answer is typed as AdminOn.
     */
    fun adminOn(liveRoomNo : Long):LiveData<Resource<AdminOn>> {
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        return observerLiveData(null, repo.adminOn(params))
    }

    fun addAdmin(liveRoomNo : Long, userId : Long, add : Boolean):LiveData<Resource<Any>> {
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        params["userId"] = userId
        // The add flag picks between granting and removing admin for the same user in one request.
        params["add"] = add
        return observerLiveData(null, repo.getDefaultData(params))
    }

    /**
     * opType travels unchanged; nothing here checks it against the constants above.
     */
    fun operate(liveRoomNo : Long, userId : Long, opType : Int):LiveData<Resource<Any>> {
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        params["userId"] = userId
        params["opType"] = opType
        return observerLiveData(null, repo.operate(params))
    }

    fun inviteUser(liveRoomNo : Long, userId: Long):LiveData<Resource<Any>> {
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        params["userId"] = userId
        return observerLiveData(null, repo.inviteUser(params))
    }

    /**
     * Returns a LiveData of AdminOn, unlike the other action calls, which return Any.
     */
    fun operateMicroRequest(liveRoomNo : Long, userId : Long, actionType : Int):LiveData<Resource<AdminOn>>  {
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        params["userId"] = userId
        params["actionType"] = actionType
        return observerLiveData(null, repo.operateMicroRequest(params))
    }

    /**
     * No userId is sent; this request carries only the room and the action.
     */
    fun operateMicroRequestByUser(liveRoomNo : Long, actionType : Int):LiveData<Resource<Any>> {
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        params["actionType"] = actionType
        return observerLiveData(null, repo.operateMicroRequestByUser(params))
    }

    /**
     * position names the seat that the action applies to, next to the target user.
     */
    fun operateMicroSeat(liveRoomNo : Long, userId : Long, actionType : Int, position : Int):LiveData<Resource<Any>>{
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        params["userId"] = userId
        params["actionType"] = actionType
        params["position"] = position
        return observerLiveData(null, repo.operateMicroSeat(params))
    }

    fun requestMicroSeat(liveRoomNo : Long, actionType : Int):LiveData<Resource<Any>> {
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        params["actionType"] = actionType
        return observerLiveData(null, repo.requestMicroSeat(params))
    }

    /**
     * The result is typed as AgoraResult rather than Any.
     */
    fun leaveMicroSeat(liveRoomNo : Long):LiveData<Resource<AgoraResult>> {
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo
        return observerLiveData(null, repo.leaveMicroSeat(params))
    }

    fun followUser(followId: Long, isFollow: Boolean):LiveData<Resource<Any>>{
        val params = HashMap<String, Any>()
        params["followId"] = followId
        // type is always 1; isFollow only decides whether the same map goes to follow or to
        // unfollow.
        params["type"] = 1
        if (isFollow) {
            return observerLiveData(null, repo.follow(params))
        } else {
            return observerLiveData(null, repo.unfollow(params))
        }
    }
}
