/*
 * Keeps the app's single in-room state. enterRoom loads the room detail through DetailRepo, and
 * the detail delivered for the latest request moves the chat room, Agora, ground, microphone and
 * operate-message models into that room. It also starts two self-rescheduling handler loops, one
 * for sync info and one for heartbeat. Replies reach syncInfo and heartbeatInfo only when their
 * room number equals currentId, so replies for another room are dropped. leaveRoom tears the
 * sub-models down in a fixed order, clears currentId and roomDetail, emits a RoomEvent and cancels
 * both loops.
 */
package com.netease.shengbo.live.vm

import android.app.Application
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.shengbo.im.OperateMsgViewModel
import com.netease.shengbo.live.HeartbeatViewModel
import com.netease.shengbo.live.repo.DetailRepo
import com.netease.shengbo.live.repo.SyncViewModel
import com.netease.shengbo.live.room.agora.vm.AgoraViewModel
import com.netease.shengbo.live.room.chat.vm.ChatRoomViewModel
import com.netease.shengbo.live.room.ground.vm.GroundViewModel
import com.netease.shengbo.live.room.meta.DetailRequest
import com.netease.shengbo.live.room.meta.HeartbeatInfo
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.room.meta.SyncInfo

object RoomViewModel : BaseViewModel() {
    /**
     * Zero means not in a room. It is set only in onEnterRoom and reset to 0 by enterRoom and
     * leaveRoom, and it gates both reply observers and both polling loops.
     */
    var currentId = 0L

    val leaving = MutableLiveData(false)

    val event = MutableLiveData<RoomEvent>()

    val micro = MicroViewModel(ApplicationWrapper.getInstance() as Application)

    val roomDetailLoad = MediatorLiveData<ParamResource<DetailRequest, RoomDetail>>()
    val roomDetail = MediatorLiveData<RoomDetail>()
    val syncInfo = MediatorLiveData<SyncInfo>()
    val heartbeatInfo = MediatorLiveData<HeartbeatInfo>()

    // Message 100 polls the sync info, 101 sends a heartbeat; each reschedules itself.
    private val handler = Handler(Handler.Callback {
        val whatType=it.what
        if (whatType == EnterLog.MSG_SYNC_INFO) {
            // obj carries the room number captured when the message was scheduled, and the repo
            // reports it back as the param that the observers compare with currentId.
            syncModel.syncRepo.sync(it.obj as Long)
            // The next delay comes from the last reply's circle in seconds, so circle 30 gives
            // 30000 ms. Before any reply arrives, 60 s is used.
            val localSyncIno = syncInfo.value
            if (localSyncIno == null) {
                sendSyncInfoMsg(60 * 1000L)
            } else {
                sendSyncInfoMsg((localSyncIno.circle * 1000).toLong())
            }
        } else if (whatType == EnterLog.MSG_HEARTBEAT_INFO) {
            heartbeatModel.heartbeatRepo.heartbeart(it.obj as Long)
            val localHeartbeatInfo = heartbeatInfo.value
            if (localHeartbeatInfo == null) {
                sendHeartbeatInfoMsg(60 * 1000L)
            } else {
                sendHeartbeatInfoMsg((localHeartbeatInfo.circle * 1000).toLong())
            }
        }
        true
    })

    private val syncModel by lazy { SyncViewModel() }

    private val heartbeatModel by lazy { HeartbeatViewModel() }

    private val detailRepo by lazy { DetailRepo(viewModelScope) }

    val agora = AgoraViewModel()

    val chatRoom by lazy { ChatRoomViewModel(leaving) }

    val operate = OperateMsgViewModel()

    val ground = GroundViewModel(handler)

    /**
     * Reset on every room entry, so only the first sync reply after entering adds one to
     * onlineNumber.
     */
    var firstSyncRequest = true

    init {
        ground.groundOb.addSource(roomDetail) {
            ground.groundOb.value=it?.groundInfos?.positionInfos
        }
        syncModel.syncRepo.observeForever(object : DefaultObserver<Long, SyncInfo>() {
            override fun onData(param: Long, data: SyncInfo) {
                // Replies for any other room are ignored, including replies that arrive after
                // leaving, when currentId is 0.
                if (param != currentId) {
                    return
                }

                super.onData(param, data)
                if (firstSyncRequest) {
                    firstSyncRequest = false
                    data.onlineNumber = data.onlineNumber + 1
                }
                syncInfo.value = data
            }
        })
        heartbeatModel.heartbeatRepo.observeForever(object : DefaultObserver<Long, HeartbeatInfo>() {
            override fun onData(param: Long, data: HeartbeatInfo) {
                if (param != currentId) {
                    return
                }

                super.onData(param, data)
                heartbeatInfo.value =data
            }
        })
    }

    private fun sendSyncInfoMsg(delay: Long) {
        // Checked at scheduling time, so once currentId or roomDetail is cleared, no further tick
        // is queued.
        if (currentId == 0L || roomDetail.value == null) {
            return
        }
        val msg = Message.obtain()
        msg.obj = roomDetail.value?.roomInfo?.liveRoomNo?:0
        msg.what = EnterLog.MSG_SYNC_INFO
        handler.sendMessageDelayed(msg, delay)
    }

    private fun sendHeartbeatInfoMsg(delay: Long) {
        if (currentId == 0L || roomDetail.value == null) {
            return
        }
        val msg = Message.obtain()
        msg.obj = roomDetail.value?.roomInfo?.liveRoomNo?:0
        msg.what = EnterLog.MSG_HEARTBEAT_INFO
        handler.sendMessageDelayed(msg, delay)
    }

    /**
     * The previous load's LiveData and observer are kept so that a newer enterRoom can detach them
     * before it starts its own load.
     */
    private var lastLoading: LiveData<ParamResource<DetailRequest, RoomDetail>>? = null
    private var lastLoadingObserver: DefaultObserver<DetailRequest, RoomDetail>? = null
    private fun onEnterRoom(param: DetailRequest, data: RoomDetail) {
        firstSyncRequest = true
        currentId = param.liveRoomNo
        // Overwrites the detail's room number with the requested one, so later reads of roomDetail
        // agree with currentId.
        data.roomInfo.liveRoomNo = currentId
        chatRoom.enter(data.roomInfo.yunxinRoomId, data.userInfo.imToken)
        agora.enter(data.roomInfo.agoraRoomNo, data.roomInfo.liveRoomNo)
        ground.enter(data)
        micro.onEnterRoom(data.roomInfo.liveRoomNo)
        roomDetail.value = data
        operate.observe(data)
        event.value = RoomEvent(currentId, true, false)
        // A delay of 0 starts both loops at once. It must come after currentId and roomDetail are
        // set above, or sendSyncInfoMsg and sendHeartbeatInfoMsg would return without scheduling.
        sendSyncInfoMsg(0L)
        sendHeartbeatInfoMsg(0L)
    }

    fun enterRoom(request: DetailRequest) {
        val currentDetail = roomDetail.value
        if (currentDetail != null) {
            val currentNo = currentDetail.roomInfo.liveRoomNo
            // Entering the room already held loads nothing. Posting the same value only
            // re-notifies observers.
            if (currentNo == request.liveRoomNo) {
                roomDetail.postValue(roomDetail.value)
                return
            }
            // A different room is left first, so its loops and sub-models stop before the new load
            // starts.
            leaveRoom(currentNo)
        }
        // Cleared before loading, so inRoom() is false and neither loop schedules while the new
        // detail is pending.
        currentId = 0
        roomDetail.value = null
        // Only the latest load feeds roomDetailLoad and enters its room.
        lastLoading?.let {
            roomDetailLoad.removeSource(it)
            lastLoadingObserver?.let { ob -> it.removeObserver(ob) }
        }
        detailRepo.loadDetail(request).apply {
            lastLoading = this
            observeForever(object : DefaultObserver<DetailRequest, RoomDetail>() {
                override fun onData(param: DetailRequest, data: RoomDetail) {
                    onEnterRoom(param, data)
                }

                override fun onFail(t: ParamResource<DetailRequest, RoomDetail>?) {
                    super.onFail(t)
                    Log.d("EnterLog", "enter failed, code = ${t?.code}, msg = ${t?.message}", t?.error)
                    // A failed load sets leaving, the same LiveData that chatRoom was built with.
                    leaving.value = true
                }
            }.also { lastLoadingObserver = it })
            roomDetailLoad.addSource(this) { roomDetailLoad.value = it }
        }
    }

    fun leaveRoom(liveRoomNo: Long =0,shutdown:Boolean=false) {
        var id = liveRoomNo
        var rtcId = 0L
        // Ids fall back to the held detail. With no detail and a liveRoomNo of 0, the call returns
        // without any effect.
        if (id == 0L || rtcId == 0L) {
            val currentDetail = roomDetail.value
            if (currentDetail != null) {
                id = currentDetail.roomInfo.liveRoomNo
                rtcId = currentDetail.roomInfo.agoraRoomNo
            }
        }
        if (id == 0L) {
            return
        }
        // Cleared first, so replies still in flight fail the currentId check in the observers.
        currentId = 0
        roomDetail.value = null
        ground.exit()
        agora.exit(rtcId, shutdown)
        // its IM types are released before the chat room exit drops the unobserved ones
        operate.unobserve()
        chatRoom.exit()
        // the request runs only while observed
        detailRepo.endRoom(id).observeForever { }
        // The event carries the id of the room that was left.
        event.value = RoomEvent(id, false,shutdown)
        // Pending ticks are removed, so neither loop fires again for the room just left.
        handler.removeMessages(EnterLog.MSG_SYNC_INFO)
        handler.removeMessages(EnterLog.MSG_HEARTBEAT_INFO)
        // postValue delivers the nulls on a later main-thread pass, not immediately.
        syncInfo.postValue(null)
        heartbeatInfo.postValue(null)
    }



    fun inRoom(): Boolean {
        // Positive only between onEnterRoom and the next enterRoom or leaveRoom, which both reset
        // currentId to 0.
        return currentId > 0L
    }

}
