/*
 * Reacts to admin changes in a room. observe subscribes a forever observer to PartyIM's stream for
 * Admin_Add and Admin_Operate. Each message shows a toast and updates the RoomDetail passed in,
 * and admin operations also publish their opType for a UI observer. unobserve detaches from
 * PartyIM and drops the detail.
 */
package com.netease.shengbo.im

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.im.message.AddAdminMessage
import com.netease.shengbo.im.message.AdminOperateMessage
import com.netease.shengbo.live.room.meta.RoomDetail

class  OperateMsgViewModel : BaseViewModel() {
    /**
     * Relays each AdminOperateMessage opType to the single UI observer set through
     * observeOperateUser.
     */
    private var operateUserData = androidx.lifecycle.MediatorLiveData<Int>()
    private var operateUserDataObserver: Observer<Int>? = null
    private var detail: RoomDetail? = null

    private val observer: Observer<AbsMessage?> =
        Observer {
            when (it) {
                is AddAdminMessage -> {
                    ToastHelper.showToast(if (it.add) "你已被设置为管理员" else "你已被取消管理员")
                    detail?.userInfo?.setIsAdmin(it.add)
                }
                is AdminOperateMessage -> {
                    operateUserData.value = it.opType
                    // opType 1 aimed at the current user marks them as banned from talking.
                    if (it.opType == 1 && it.user?.isMe() == true) {
                        detail?.userInfo?.roomUserStatus?.banTalk = true
                        ToastHelper.showToast("您已被禁言")
                    }
                }
            }
        }

    /**
     * Removes the previous observer first, so at most one observer registered through here stays
     * attached.
     */
    fun observeOperateUser(owner: LifecycleOwner, observer: Observer<Int>) {
        operateUserDataObserver?.let {
            operateUserData.removeObserver(it)
        }
        operateUserData.observe(owner, observer)
        operateUserDataObserver = observer
    }

    private var mediator: MediatorLiveData<AbsMessage>? = null

    fun observe(detail: RoomDetail) {
        mediator = PartyIM.observeMessage(MsgType.Admin_Add, MsgType.Admin_Operate)
        mediator?.observeForever(observer)
        this.detail = detail
    }

    /**
     * Must be paired with observe: observeForever is not tied to a lifecycle, so without this call
     * the observer stays attached.
     */
    fun unobserve() {
        val observer = mediator
        if (observer != null) {
            observer.removeObserver(this.observer)
            PartyIM.unobserveMessage(observer, MsgType.Admin_Add, MsgType.Admin_Operate)
        }
        detail = null
        // a removal is for the room left: the next room's screen must not see it
        operateUserData.value = null
    }
}
