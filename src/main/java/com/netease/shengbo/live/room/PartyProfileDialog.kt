/*
 * Shows a user's card as a bottom dialog inside a room. onCreateViewInner binds the Profile
 * argument and the current room detail. loadData fetches the card data for this room and user,
 * replacing the shown profile and storing dialogMeta. One click listener dispatches on view id.
 * Every branch except follow dismisses the card first. The mic branch passes the button's tag to
 * onMicroAction, which observes its requests on the activity because the dialog is already gone.
 */
package com.netease.shengbo.live.room

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutPartyProfileWindowBinding
import com.netease.shengbo.gift.ui.GiftDialog
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.vm.OperateViewModel
import com.netease.shengbo.live.vm.ProfileDialogViewModel
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.meta.PartyRoomBean
import com.netease.shengbo.meta.ProfileDialogMeta
import com.netease.shengbo.permission.PermissionDialogFragment
import com.netease.shengbo.profile.Profile
import com.sankuai.waimai.router.core.UriRequest

/**
 * A user's card in the room: profile from `room/user/popup`, follow, gift, report, the admin menu,
 * and the mic action that profileDialogMicroDesc writes on the micro button's tag (1 take a seat,
 * 2 leave my seat, 3 seat this user, 4 take this user down, 5 private message).
 */
class PartyProfileDialog : CommonDialogFragment() {

    private lateinit var binding: LayoutPartyProfileWindowBinding
    private lateinit var user: Profile
    /**
     * The room detail is read once when the view is built and is not updated afterwards.
     */
    private var roomDetail: RoomDetail? = null
    private var dialogMeta: ProfileDialogMeta? = null

    /**
     * Both models are built directly on the application instead of through a provider.
     */
    private val profileModel by lazy { ProfileDialogViewModel(ApplicationWrapper.getInstance() as Application) }
    private val operateModel by lazy { OperateViewModel(ApplicationWrapper.getInstance() as Application) }

    override fun getDialogConfig(): BottomDialogConfig {
        return super.getDialogConfig().apply {
            // The card draws its own white background below the avatar.
            context?.let {
                backgroundDrawable = it.resources.getDrawable(android.R.color.transparent)
            }
        }
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        binding = LayoutPartyProfileWindowBinding.inflate(inflater, container, false)
        // The user argument is required: without it the non-null cast throws when the view is
        // created.
        user = arguments?.getSerializable(KEY_USER) as Profile
        roomDetail = RoomViewModel.roomDetail.value
        binding.roomDetail = roomDetail
        binding.profile = user
        binding.clickListener = clickListener
        return binding.root
    }

    override fun loadData(bundle: Bundle?) {
        // Without a room number in the snapshot, the id in RoomViewModel.currentId is used
        // instead.
        val liveRoomNo = roomDetail?.roomInfo?.liveRoomNo ?: RoomViewModel.currentId
        profileModel.loadProfile(liveRoomNo, user.userId).observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                it.data?.let { meta ->
                    dialogMeta = meta
                    // A profile returned by the server replaces the one passed in, and a null
                    // profile keeps the argument's.
                    meta.userProfile?.let { profile -> binding.profile = profile }
                    binding.dialogMeta = meta
                }
            }
        })
    }

    /**
     * This is a property initialized when the dialog is constructed, so it already exists when
     * onCreateViewInner assigns it to the binding.
     */
    private val clickListener = View.OnClickListener { v ->
        val act = activity ?: return@OnClickListener
        // 0 is passed on to the mic requests when the room detail has no room number.
        val liveRoomNo = roomDetail?.roomInfo?.liveRoomNo ?: 0
        when (v.id) {
            R.id.follow -> operateModel.followUser(user.userId, true).observe(this, Observer {
                if (it.status == Status.SUCCESS) {
                    // The follow state is changed on the stored meta, then reassigned and fully
                    // invalidated so every follow-dependent view on the card redraws.
                    dialogMeta?.setFollow(true)
                    binding.dialogMeta = dialogMeta
                    binding.invalidateAll()
                    ToastHelper.showToast(R.string.profile_followSuccess)
                }
            })
            R.id.giftLayout -> {
                // The card is dismissed before the next dialog or screen is opened, here and in
                // the branches below.
                dismiss()
                GiftDialog.launch(act, user)
            }
            R.id.operateItem -> {
                dismiss()
                launchDialog(act, OperateDialog::class.java,
                    OperateDialog.newBundle(user, dialogMeta?.partyRoom ?: PartyRoomBean()))
            }
            R.id.reportItem -> {
                dismiss()
                launchDialog(act, ReportDialog::class.java, ReportDialog.newBundle(user))
            }
            R.id.microLayout -> {
                dismiss()
                // A missing or non-Int tag falls back to 5, which opens a private chat.
                onMicroAction(v.tag as? Int ?: 5, liveRoomNo)
            }
        }
    }

    /**
     * Dispatches on the tag value listed in the class comment. Results are observed on the
     * activity because this dialog was dismissed just before the call.
     */
    private fun onMicroAction(type: Int, liveRoomNo: Long) {
        val act = activity ?: return
        when (type) {
            // Without a true hasPermission the user gets UserMicroDialog to request a seat; with
            // it, a permission prompt comes first and success then calls adminOn directly.
            1 -> if (roomDetail?.hasPermission() == true) {
                PermissionDialogFragment.launch(act, object : OnPermissionCallback {
                    override fun onSuccess() {
                        operateModel.adminOn(liveRoomNo).observe(act, Observer {
                            if (it.status == Status.SUCCESS) {
                                // A missing token is passed as an empty string.
                                RoomViewModel.agora.switchRole(true, it.data?.agoraToken ?: "")
                                ToastHelper.showToast("上麦成功")
                            }
                        })
                    }
                })
            } else {
                launchDialog(act, UserMicroDialog::class.java)
            }
            2 -> operateModel.leaveMicroSeat(liveRoomNo).observe(act, Observer {
                if (it.status == Status.SUCCESS) {
                    RoomViewModel.agora.switchRole(false, it.data?.agoraToken ?: "")
                    ToastHelper.showToast("下麦成功")
                }
            })
            // A full seat list stops the request with a toast before anything is sent.
            3 -> if (roomDetail?.groundInfos?.isFull() == true) {
                ToastHelper.showToast("当前麦序已满")
            } else {
                operateModel.operateMicroRequest(liveRoomNo, user.userId, OperateViewModel.OPERATE_MICRO_REQUEST_ACCEPT).observe(act, Observer {
                    if (it.status == Status.SUCCESS) {
                        ToastHelper.showToast("成功抱上麦")
                    }
                })
            }
            4 -> {
                // -1 is sent as the seat when the user is not found on any seat in the snapshot.
                val pos = roomDetail?.groundInfos?.findUser(user.userId)?.position ?: -1
                operateModel.operateMicroSeat(liveRoomNo, user.userId, OperateViewModel.OPERATE_MICRO_SEAT_SHOT_OFF, pos).observe(act, Observer {
                    if (it.status == Status.SUCCESS) {
                        ToastHelper.showToast("成功抱下麦")
                    }
                })
            }
            else -> {
                // The chat's IM account is the user's id.
                val request = UriRequest(act, RouterConst.getUri(listOf("main/msg/detail")))
                request.putExtra("EXTRA_STRING_MSG_ACC_ID", user.userId.toString())
                request.putExtra("EXTRA_STRING_MSG_CONTACT_USERID", user.userId.toString())
                request.putExtra("EXTRA_STRING_MSG_CONTACT_NICKNAME", user.nickname ?: "")
                // The follow state is false when the card data has not loaded.
                request.putExtra("EXTRA_BOOLEAN_MSG_CONTACT_FOLLOW_STATUS", dialogMeta?.isFollow() ?: false)
                KRouter.route(request)
            }
        }
    }

    companion object {
        private const val KEY_USER = "user"

        /**
         * Builds the bundle that onCreateViewInner reads; the profile must be non-null there.
         */
        fun newBundle(profile: Profile): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(KEY_USER, profile)
            return bundle
        }
    }
}
