/*
 * Bottom-sheet dialog that shows the gift panel for the current room. launch checks that a room is
 * open, collects the gift recipients, and passes them with the room number in the arguments
 * Bundle. onCreateViewInner reads those arguments back, gives them to GiftPanelViewHolder, then
 * starts the gift list load and a balance query.
 */
package com.netease.shengbo.gift.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.bottom.PartyDefaultBottomConfig
import com.netease.shengbo.databinding.FragmentGiftPanelBinding
import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.profile.Profile
import com.netease.shengbo.profile.balance.BalanceManager

class GiftDialog : CommonDialogFragment() {

    companion object {

        const val EXTRA_SEND_TARGET = "extra_send_target"

        const val EXTRA_LIVE_NO = "extra_live_no"

        /**
         * With a user given, only that user is targeted; with none, every seated or leaving user
         * on the ground becomes a target.
         */
        fun launch(activity: FragmentActivity, user: Profile? = null) {
            val roomNo = RoomViewModel.currentId
            // A non-positive room id means no room is ready, so the dialog never opens.
            if (roomNo <= 0) {
                ToastHelper.showToast(R.string.room_loadLater)
                return
            }
            val target = ArrayList<GroundInfo>()
            if (user != null) {
                val info = RoomViewModel.ground.findUser(user.userId)
                if (info != null) {
                    target.add(info)
                } else {
                    // A user not found on the ground is wrapped in a new GroundInfo with position
                    // -1.
                    val g = GroundInfo(user).apply {
                        position = -1
                    }
                    target.add(g)
                }
            } else {
                // If the ground LiveData has no value yet, the target list stays empty.
                RoomViewModel.ground.groundOb.value?.forEach {
                    if (it.isSeating() || it.isLeaving()) {
                        target.add(it)
                    }
                }
            }
            // ArrayList is Serializable, so the list can go into the Bundle as is.
            val b = Bundle().apply {
                putSerializable(EXTRA_SEND_TARGET, target)
                putLong(EXTRA_LIVE_NO, roomNo)
            }
            launchDialog(activity, GiftDialog::class.java, b, true)
        }

    }

    private lateinit var viewHolder: GiftPanelViewHolder

    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentGiftPanelBinding.inflate(inflater, container, false)
        viewHolder = GiftPanelViewHolder(this, binding)
        // This unchecked cast fails if the arguments are missing, so the dialog relies on being
        // opened through launch.
        val target = arguments?.get(EXTRA_SEND_TARGET) as List<GroundInfo>
        val roomNo = arguments?.getLong(EXTRA_LIVE_NO) ?: 0L
        // initView runs before the load and balance calls below, so the panel is set up before
        // data arrives.
        viewHolder.initView(target, roomNo)
        GiftManager.controller.load()
        BalanceManager.query(301000L)
        return binding.root
    }

    override fun getDialogConfig(): BottomDialogConfig = PartyDefaultBottomConfig(context)

}
