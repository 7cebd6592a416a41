/*
 * Hosts one party live room page: it inflates the binding, hands it to PartyViewHolder, turns on
 * the float window and watches shared RoomViewModel state. A stage invite opens a dialog;
 * accepting asks for permissions first and only then answers the invite with true, while rejecting
 * answers false at once. Removal from the room and a leaving signal both finish the activity and
 * leave the room.
 */
package com.netease.shengbo.live.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.cloudmusic.common.framework2.base.CommonFragment
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.databinding.FragmentPartyLiveBinding
import com.netease.shengbo.live.meta.EnterRequest
import com.netease.shengbo.live.room.meta.DetailRequest
import com.netease.shengbo.live.scroll.OnPageStateListener
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.permission.PermissionDialogFragment
import com.netease.shengbo.ui.floatWindow.FloatWindowManager

class PartyLiveFragment : CommonFragment(), OnPageStateListener {

    /**
     * Number of the last room passed to enterRoom; it starts at 0, so the first idle page with a
     * nonzero number enters its room.
     */
    private var liveRoomNo: Long = 0

    lateinit var binding: FragmentPartyLiveBinding

    lateinit var holder: PartyViewHolder

    init {
        RoomViewModel.agora.inviteRequest.observe(this, Observer {
            // Only a true value opens the dialog; false or null is ignored, as is any value that
            // arrives while the fragment has no context.
            if (it != true) return@Observer
            val ctx = context ?: return@Observer

            MaterialDialog.Builder(ctx)
                .content(R.string.room_inviteUserOnGround)
                .negativeText(ctx.resources.getString(R.string.room_reject))
                .positiveText(ctx.resources.getString(R.string.room_acceptInvite))
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog?) {
                        // The acceptance is sent only from onSuccess; no failure callback is given
                        // here, so a refused permission sends no answer.
                        PermissionDialogFragment.launch(activity, object : OnPermissionCallback {
                            override fun onSuccess() {
                                RoomViewModel.agora.accept(true)
                            }
                        })
                    }

                    override fun onNegative(dialog: MaterialDialog?) {
                        RoomViewModel.agora.accept(false)
                    }

                })
                .cancelable(false)
                .autoDismiss(true)
                .build()
                .show()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPartyLiveBinding.inflate(inflater, container, false)
        holder = PartyViewHolder(this, binding)
        FloatWindowManager.getInstance().enableFloatWindow()

        RoomViewModel.operate.observeOperateUser(this, Observer {
            // Only the value 3 closes the room; any other value is ignored.
            if (it == 3) {
                ToastHelper.showToast("您已被请出直播间")
                finishRoom(true)
            }
        })

        RoomViewModel.leaving.observe(this, Observer {
            if (it == true) {
                // Consumed here, so the next room entered is not closed by a stale failure.
                RoomViewModel.leaving.value = false
                finishRoom(true)
            }
        })

        return binding.root
    }

    /**
     * With the default false it only finishes the activity, and the room session stays open; both
     * callers here pass true, so leaveRoom runs right after finish.
     */
    private fun finishRoom(shutDown: Boolean = false) {
        activity?.finish()
        if (shutDown) {
            RoomViewModel.leaveRoom()
        }
    }

    override fun onPageIdle(request: EnterRequest) {
        // Example: going idle on room 101 twice enters it once, and moving to 102 enters 102.
        // Going back to 101 enters it again, because only the latest number is kept.
        if (liveRoomNo != request.liveRoomNo){
            liveRoomNo = request.liveRoomNo
            val detail = DetailRequest()
            detail.liveRoomNo = liveRoomNo
            RoomViewModel.enterRoom(detail)
        }
    }
}
