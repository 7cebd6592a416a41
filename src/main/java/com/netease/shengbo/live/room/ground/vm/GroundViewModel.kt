/*
 * Keeps a room's list of ground slots current while the room is entered, from two sources:
 * ground-changed IM messages that replace one slot, and a 30-second poll through GroundInfosRepo
 * that brings the whole list. Both paths copy groundOb's current list and replace only the slots
 * whose incoming serverTime is not older. They then publish the copy and write it back into
 * detail's ground infos. enter starts the subscription and polling, and exit stops both.
 */
package com.netease.shengbo.live.room.ground.vm

import android.os.Handler

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.MsgType
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.im.message.GroundChangedMessage
import com.netease.shengbo.live.room.ground.meta.GroundInfos
import com.netease.shengbo.live.room.meta.DetailRequest
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.room.meta.RoomDetail

class GroundViewModel(val handler: Handler) : BaseViewModel() {
    companion object {
        const val POLL_INTERVAL = 30000L
    }

    var detail: RoomDetail? = null
    var mediator: MediatorLiveData<AbsMessage>? = null

    val groundOb = MediatorLiveData<List<GroundInfo>>()

    private val observer = Observer<AbsMessage> {
        // Each message touches one slot. Nothing happens unless groundOb already holds a list and
        // the position is a valid index.
        if (it is GroundChangedMessage) {
            groundOb.value?.also { list ->
                val pos = it.groundInfo!!.position
                val newList = ArrayList(list)
                // An equal serverTime still replaces the slot, so a repeated message rewrites it,
                // while an older one is dropped.
                if (pos in newList.indices && it.groundInfo!!.serverTime >= newList[pos].serverTime) {
                    newList[pos] = it.groundInfo!!
                    groundOb.value = newList
                    detail?.groundInfos?.positionInfos = newList
                }
            }
        }
    }

    private val groundInfosRepo by lazy {
        return@lazy GroundInfosRepo(viewModelScope).also {
            // observeForever is tied to no lifecycle, so this observer stays attached as long as
            // the repo exists.
            it.observeForever(object : DefaultObserver<DetailRequest, GroundInfos>() {
                override fun onData(param: DetailRequest, data: GroundInfos) {
                    val infos = data.positionInfos
                    groundOb.value?.also { list ->
                        val newList = ArrayList(list)
                        // A poll whose slot count differs from the current list is thrown away
                        // whole. Example: old times [5, 9] and polled [7, 8] give slot 0 replaced
                        // and slot 1 kept.
                        if (newList.size == infos.size) {
                            var effect = false
                            for (i in 0 until newList.size) {
                                val old = newList[i]
                                val new = infos[i]
                                if (new.serverTime >= old.serverTime) {
                                    newList[i] = new
                                    effect = true
                                }
                            }

                            // Publishes only when at least one slot was taken from the poll.
                            if (effect) {
                                groundOb.value = newList
                                detail?.groundInfos?.positionInfos = newList
                            }
                        }
                    }
                }
            })
        }
    }
    fun enter(detail: RoomDetail) {
        this.detail = detail
        inOrExit(true)
        // The first poll runs one interval after entering, not at once.
        handler.postDelayed(pollRunnable, POLL_INTERVAL)
    }

    fun exit() {
        detail = null
        inOrExit(false)
        // Removing the runnable is what ends polling, because run always posts itself again.
        handler.removeCallbacks(pollRunnable)
    }

    private val pollRunnable = object:Runnable{
        override fun run() {
            // Loads only while a room is entered, using that room's liveRoomNo.
            detail?.also {
                groundInfosRepo.loadGroundInfo(DetailRequest().also { dr ->
                    dr.liveRoomNo = it.roomInfo.liveRoomNo
                })
            }
            // Posts itself again even when detail is null, so the loop keeps going until exit
            // removes it.
            handler.postDelayed(this, POLL_INTERVAL)
        }
    }

    // 11304 is the IM message type carrying ground changes
    private fun inOrExit(enter: Boolean) {
        if (enter) {
            mediator = PartyIM.observeMessage(MsgType.Ground_Changed)
            // The mediator comes from PartyIM and is kept, so exit can unregister it and detach
            // this observer.
            mediator?.observeForever(observer)
        } else {
            mediator?.also {
                PartyIM.unobserveMessage(it, MsgType.Ground_Changed)
                it.removeObserver(observer)
            }
            mediator = null
        }
    }


    fun findUser(userId: Long): GroundInfo? {
        // Looks only at the published list, so it returns null until groundOb has a value.
        val list = groundOb.value ?: return null
        return list.firstOrNull { it.user?.userId == userId }
    }

}
