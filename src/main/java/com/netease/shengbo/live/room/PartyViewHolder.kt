/*
 * Connects the party room screen's data-bound layout to the shared room state. One click listener
 * sends toolbar taps to dialogs, to an internal route, or to a subscribe request. A separate seat
 * listener chooses between gifting, managing the seat and the join dialog. At construction the
 * holder binds RoomUIInfo to the layout, then observes RoomViewModel's room detail, ground, micro
 * queue, mute state, sync info and events, copying each into RoomUIInfo or passing it to the
 * ground holder or animation queue. roomDetail is written only by the room detail observer and
 * read by both listeners, so more, online-number, subscribe and seat taps do nothing until a
 * non-null detail has arrived.
 */
package com.netease.shengbo.live.room

import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.netease.appservice.router.KRouter
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.ThemeUtils
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.cloudmusic.utils.keyboard.KeyboardVisibilityEvent
import com.netease.cloudmusic.utils.keyboard.KeyboardVisibilityEventListener
import com.netease.shengbo.R
import com.netease.shengbo.databinding.FragmentPartyLiveBinding
import com.netease.shengbo.gift.queue.dynamic.DynamicAnimQueue
import com.netease.shengbo.gift.ui.GiftDialog
import com.netease.shengbo.live.room.chat.ChatViewHolder
import com.netease.shengbo.live.room.ground.GroundViewHolder
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.room.meta.RoomUIInfo
import com.netease.shengbo.live.room.onlineMember.OnlineMemberDialog
import com.netease.shengbo.live.room.subscribe.meta.SubscribeSender
import com.netease.shengbo.live.room.subscribe.vm.SubscribeViewModel
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.message.ui.MessageDialog
import com.netease.shengbo.profile.Profile
import com.netease.shengbo.webview.config.H5Config

class PartyViewHolder(val owner: PartyLiveFragment, private val binding: FragmentPartyLiveBinding) {
    /**
     * Observable UI state bound into the layout; every observer below writes into its fields
     * rather than touching views directly.
     */
    val roomUIInfo = RoomUIInfo()
    /**
     * Created on first access, which only happens in the subscribe branch of the click listener,
     * so the repo's observer is attached on the first subscribe tap.
     */
    private val subscribeViewModel: SubscribeViewModel by lazy {
        ViewModelProviders.of(owner).get(SubscribeViewModel::class.java).apply {
            // subscribing is set while a request is loading and cleared on success or failure, so
            // the layout can reflect a request in flight.
            subscribeRepo.observe(owner, object :DefaultObserver<SubscribeSender,Any>(){
                override fun onSuccess(t: ParamResource<SubscribeSender, Any>?) {
                    roomUIInfo.subscribing.set(false)
                    super.onSuccess(t)
                }

                override fun onLoading(t: ParamResource<SubscribeSender, Any>?) {
                    super.onLoading(t)
                    roomUIInfo.subscribing.set(true)
                }

                override fun onData(param: SubscribeSender, data: Any) {
                    // The new state comes from the request's own flag, not from the response. For
                    // example, tapping while subscribed sends false, which clears subscribed and
                    // the cached collectRoom on roomDetail.
                    roomUIInfo.subscribed.set(param.subscribe)
                    roomDetail?.userInfo?.roomUserStatus?.collectRoom = param.subscribe
                    ToastHelper.showToast(if (param.subscribe) R.string.room_subscribedToast else R.string.room_notSubscribedToast)
                }

                override fun onFail(t: ParamResource<SubscribeSender, Any>?) {
                    super.onFail(t)
                    roomUIInfo.subscribing.set(false)
                }
            })
        }
    }
    /**
     * Dispatches on the tapped view's id; ids with no branch are ignored.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.backButton -> {
                owner.activity?.finish()
            }
            R.id.giftButton -> {
                owner.activity?.let {
                    GiftDialog.launch(it)
                }
            }
            R.id.joinButton -> {
                // With no detail yet the comparison is false, so the tap falls through to
                // UserMicroDialog.
                if (roomDetail?.hasPermission() == true) {
                    owner.activity?.let {
                        launchDialog(it, AnchorMicroDialog::class.java)
                    }
                } else {
                    owner.activity?.let {
                        launchDialog(it, UserMicroDialog::class.java)
                    }
                }
            }
            R.id.messageButton -> {
                if(owner.activity != null){
                    owner.activity?.let {
                        launchDialog(it,MessageDialog::class.java)
                    }
                }
            }
            R.id.moreButton -> {
                if (roomDetail != null) {
                    owner.activity?.let {
                        launchDialog(it, ShareAndSettingsDialog::class.java, ShareAndSettingsDialog.newBundle(roomDetail))
                    }
                }
            }
            R.id.onlineNumber -> {
                if (roomDetail != null) {
                    owner.activity?.let {
                        launchDialog(it, OnlineMemberDialog::class.java)
                    }
                }
            }
            R.id.rankButton -> {
                owner.activity?.let {
                    // Without a room detail the room number falls back to 0, and the ranking page
                    // still opens.
                    val roomNo = roomDetail?.roomInfo?.liveRoomNo ?: 0
                    KRouter.routeInternal(it, H5Config.get("ranking") + "&liveRoomNo=" + roomNo)
                }
            }
            // Sends the opposite of the current subscribed flag, so each tap toggles; ignored
            // until a room detail exists.
            R.id.subscribeButton -> {
                roomDetail?.let {
                    val sender =
                        SubscribeSender(it.roomInfo.liveRoomNo, !roomUIInfo.subscribed.get())
                    subscribeViewModel.subscribeRepo.subscribe(sender)
                }
            }
        }
    }
    /**
     * For an occupied seat it opens the gift dialog aimed at that seat's user. For an empty seat
     * it opens OperateMicroSeatDialog with the seat position when the user has permission,
     * otherwise UserMicroDialog. It does nothing without an activity and a room detail.
     */
    private val groundOnClick =
        OnItemClickListener<GroundInfo> { view, position, any ->
            owner.activity?.let { act ->
                roomDetail?.let {
                    if (any.isSeating()) {
                        GiftDialog.launch(act, any.user)
                    } else {
                        if (it.userInfo.hasPermission()) {
                            launchDialog(
                                act,
                                OperateMicroSeatDialog::class.java,
                                OperateMicroSeatDialog.newBundle(position)
                            )
                        } else {
                            launchDialog(act, UserMicroDialog::class.java)
                        }
                    }
                }
            }

        }
    /**
     * Also serves as the observer of the ground data, attached in init.
     */
    private val groundHolder: GroundViewHolder =
        GroundViewHolder(owner, binding, groundOnClick)
    /**
     * Plays room events as animations inside animationContainer; it is registered as the event
     * observer at the end of init.
     */
    private val dynamicQueue: DynamicAnimQueue = DynamicAnimQueue(binding.animationContainer)
    private val chatHolder: ChatViewHolder = ChatViewHolder(owner, binding)

    /**
     * Written only by the room detail observer; null until the first non-null detail is delivered.
     */
    var roomDetail: RoomDetail? = null

    init {
        // Binding the state object and listener first means layout clicks and field changes are
        // wired before any observer fires.
        binding.data = roomUIInfo
        binding.clickListener = clickListener
        // Once laid out, push the guidelines below the status bar, then stop listening.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val ob = binding.root.viewTreeObserver
                    // Methods on a ViewTreeObserver that is no longer alive throw, so the
                    // guidelines are adjusted and the listener removed only while it is alive.
                    if (ob.isAlive) {
                        val statusHeight =
                            ThemeUtils.getStatusBarHeightByView(binding.topGuideline)
                        binding.statusBarGuideline.setGuidelineBegin(statusHeight)
                        // For example, a 60 px status bar plus 44 dp of buttons (132 px at density
                        // 3) places topGuideline at 192 px.
                        val buttonsHeight = DimensionUtils.dpToPx(44f)
                        binding.topGuideline.setGuidelineBegin(statusHeight + buttonsHeight)
                        ob.removeOnGlobalLayoutListener(this)
                    }
                }

            })
        RoomViewModel.roomDetail.observe(owner, Observer {
            if (it != null) {
                // Null emissions are skipped, so the chat holder and this holder keep the last
                // known detail.
                chatHolder.roomDetail = it
                roomDetail = it
                roomUIInfo.roomNo.set(it.roomInfo.liveRoomNo)
                roomUIInfo.title.set(it.roomInfo.title)
                // Seeds the subscribe state from the server's collectRoom; later subscribe results
                // overwrite it.
                roomUIInfo.subscribed.set(it.userInfo.roomUserStatus.collectRoom)
                roomUIInfo.isAnchor.set(it.isAnchor())
            }
        })
        RoomViewModel.ground.groundOb.observe(owner, groundHolder)
        RoomViewModel.micro.dataSource.observe(owner, Observer {
            // Each of this and the next observer reads the other source's current value, so the
            // mic state is recomputed whichever changes. Missing data counts as not waiting and
            // not muted.
            val wait = it.data?.isWaiting(Profile.myUserId()) ?: false
            val silence = RoomViewModel.agora.silenceState.value?.muted ?: false
            roomUIInfo.setAgoraState(
                wait,
                silence,
                roomDetail
            )
        })
        RoomViewModel.agora.silenceState.observe(owner, Observer {
            val data = RoomViewModel.micro.dataSource.value
            val waiting = data?.data?.isWaiting(Profile.myUserId()) ?: false
            // Mirrors the micro observer above with the roles swapped; both pass the current
            // roomDetail, which may still be null.
            roomUIInfo.setAgoraState(waiting, it.muted, roomDetail)
        })
        // Copies the online count already held, if any, before the observer below is attached.
        RoomViewModel.syncInfo.value?.let {
            roomUIInfo.onlineNum.set(it.onlineNumber)
        }
        RoomViewModel.syncInfo.observe(
            owner,
            Observer {
                if (it != null) {
                    // The top list feeds the ranking avatars shown next to the online count.
                    roomUIInfo.rankAvatar.set(it.topList)
                    roomUIInfo.onlineNum.set(it.onlineNumber)
                }
            })
        KeyboardVisibilityEvent.setEventListener(
            owner.activity,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean, heightDiff: Int) {
                    // Exposes keyboard visibility to the layout through keyboardOpen; the listener
                    // is registered against the owner's activity.
                    roomUIInfo.keyboardOpen.set(isOpen)
                }
            })
        // Every room event is handed to the animation queue, which draws into animationContainer.
        RoomViewModel.event.observe(owner, dynamicQueue)
    }
}
