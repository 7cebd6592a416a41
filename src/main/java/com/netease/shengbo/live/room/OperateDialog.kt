/*
 * Shows a bottom list of moderation actions for one user in the current room, built from the user
 * and party info in the fragment arguments and the room detail held by RoomViewModel. onCreateView
 * decides which entries appear, and the click listener sends each entry to a view-model request,
 * either directly or after a confirmation dialog. Each request returns an observable result that
 * is observed on the hosting activity; on success the list dialog dismisses itself and shows a
 * toast. Arguments must come from newBundle, and RoomViewModel.roomDetail must already hold a
 * value before the view is created.
 */
package com.netease.shengbo.live.room

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonListDialog
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.bottom.DialogHelper
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.vm.OperateViewModel
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.meta.PartyRoomBean
import com.netease.shengbo.profile.Profile

class OperateDialog : CommonListDialog() {

    /**
     * Both are filled from the arguments in onCreateView; reading them before that, or when
     * arguments were absent, throws because they are lateinit.
     */
    private lateinit var mUser: Profile
    private lateinit var mPartyInfo: PartyRoomBean

    private lateinit var mRoomDetail: RoomDetail
    /**
     * Created on first use and built on the application instance, so it is not tied to this
     * dialog's lifecycle.
     */
    private val mViewModel by lazy { OperateViewModel(ApplicationWrapper.getInstance() as Application) }
    override fun getDialogConfig(): BottomDialogConfig {
        val bottomDialog = super.getDialogConfig()
        // The purple background is applied only while a context is attached; otherwise the parent
        // config is returned unchanged.
        context?.let { bottomDialog.setBackgroundDrawable(it.resources.getDrawable(R.drawable.top_corner_background_purple)) }
        return bottomDialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        arguments?.let {
            mUser = it.getSerializable("user") as Profile
            mPartyInfo = it.getSerializable("partyInfo") as PartyRoomBean
        }
        // Snapshot of the current room detail; the !! throws if none is loaded, and a later
        // RoomDetail posted to the LiveData is not seen here.
        mRoomDetail = RoomViewModel.roomDetail.value!!

        val itemList = mutableListOf<String>()

        // No seat found for the user, or no ground info at all, yields the take-up entry; a found
        // seat yields the take-down entry.
        val user = mRoomDetail.groundInfos?.findUser(mUser.userId)
        if (user == null)
            itemList.add("抱TA上麦")
        else
            itemList.add("抱TA下麦")
        // The admin toggle appears only for the room owner; a null roomAdmin counts as not admin,
        // so the grant label is shown.
        if (mRoomDetail.userInfo?.isOwner() == true) {
            if (mPartyInfo.roomAdmin == true) {
                itemList.add("撤销管理员")
            } else {
                itemList.add("设为管理员")
            }
        }

        itemList.add("踢出房间24小时")
        itemList.add("禁言30分钟")
        itemList.add("取消")

        // Order is seat entry, optional admin entry, kick, mute, cancel: five items for an owner,
        // four otherwise.
        updateItems(itemList.toTypedArray())
        // Items are matched by their displayed text, so every label added above must equal a
        // branch label below exactly.
        setOnItemClickListener { _, text ->
            when (text) {
                "抱TA上麦" -> {
                    // Fullness is read from the snapshot; when full, a toast is shown and the
                    // dialog closes without any request.
                    if (mRoomDetail.groundInfos?.isFull() == true) {
                        ToastHelper.showToast("当前麦序已满")
                        dismiss()
                    } else {
                        activity?.let { letUserSeat(it, OperateViewModel.OPERATE_MICRO_REQUEST_ACCEPT) }
                    }

                }
                "抱TA下麦" -> showTipsDialog(
                    String.format(
                        "确认将【%s】抱下麦吗？",
                        mUser.nickname
                    ),
                    object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)
                            // The observer is bound to the activity that shows this dialog, which
                            // must be a LifecycleOwner for this cast.
                            letUserLeave(activity as LifecycleOwner, OperateViewModel.OPERATE_MICRO_SEAT_SHOT_OFF)
                        }
                    })
                "踢出房间24小时" -> showTipsDialog(
                    String.format(
                        "确认将 Ta 踢出房间",
                        mUser.nickname
                    ),
                    object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)
                            operate(3)
                        }
                    })
                "禁言30分钟" -> showTipsDialog(
                    String.format(
                        "禁言后不能发送公聊，确认禁言Ta？",
                        mUser.nickname
                    ),
                    object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)
                            operate(1)
                        }
                    })
                "取消" -> {
                }
                "设为管理员" -> addAdmin(true)
                "撤销管理员" -> addAdmin(false)

            }
        }
        return root
    }

    /**
     * On success the shared PartyRoomBean is updated, so reopening with the same bean shows the
     * opposite admin label. Nothing is sent when roomInfo is null; if the activity is gone, the
     * request is made but never observed.
     */
    fun addAdmin(addAdmin: Boolean) {
        mRoomDetail.roomInfo?.apply {
            val result = mViewModel.addAdmin(liveRoomNo, mUser.userId, addAdmin)
            activity?.let {
                result.observe(it, Observer {
                    if (it.status == Status.LOADING) {
                        println("loading")
                    } else if (it.status == Status.SUCCESS) {
                        dismiss()
                        mPartyInfo.roomAdmin = addAdmin

                        ToastHelper.showToast(if (addAdmin) "设置管理员成功" else "取消管理员成功")
                    } else {
                        println("failed")
                    }
                })
            }
        }
    }

    /**
     * opType is forwarded unchanged; the click handler passes 3 for the kick entry and 1 for the
     * mute entry.
     */
    fun operate(opType: Int) {
        mRoomDetail.roomInfo?.apply {
            val result = mViewModel.operate(liveRoomNo, mUser.userId, opType)
            activity?.let {
                result.observe(it, Observer {
                    if (it.status == Status.LOADING) {
                        println("loading")
                    } else if (it.status == Status.SUCCESS) {
                        dismiss()
                        ToastHelper.showToast("操作成功")
                    } else {
                        println("failed")
                    }
                })
            }
        }
    }

    /**
     * Seat position comes from the snapshot taken in onCreateView, not from fresh room data.
     */
    fun letUserLeave(owner: LifecycleOwner, opType: Int) {
        mRoomDetail.roomInfo?.apply {
            // -1 when the user holds no seat
            val pos = mRoomDetail.groundInfos?.findUser(mUser.userId)?.position ?: -1
            val result =
                mViewModel.operateMicroSeat(liveRoomNo, mUser.userId, opType, pos)
            result.observe(owner, Observer {
                if (it.status == Status.LOADING) {
                    println("loading")
                } else if (it.status == Status.SUCCESS) {
                    dismiss()
                    ToastHelper.showToast("成功抱下麦")
                } else {
                    println("failed")
                }
            })
        }
    }

    /**
     * Unlike letUserLeave, no seat position is sent; the click handler supplies
     * OPERATE_MICRO_REQUEST_ACCEPT as opType.
     */
    fun letUserSeat(owner: LifecycleOwner, opType: Int) {
        mRoomDetail.roomInfo?.apply {
            val result =
                mViewModel.operateMicroRequest(liveRoomNo, mUser.userId, opType)
            // Each call adds a new observer on the owner, so repeated taps before success register
            // several observers.
            result.observe(owner, Observer {
                if (it.status == Status.LOADING) {
                    println("loading")
                } else if (it.status == Status.SUCCESS) {
                    dismiss()
                    ToastHelper.showToast("成功抱上麦")
                } else {
                    println("failed")
                }
            })
        }
    }

    /**
     * The title is empty; only the positive button runs the callback, and the list dialog stays
     * open until a request succeeds.
     */
    fun showTipsDialog(content: String, callback: MaterialDialog.ButtonCallback) {
        activity?.let {
            DialogHelper.getBasicBuilder(it).title("").content(content).positiveText("确认").negativeText("取消").callback(callback).show()
        }
    }

    companion object {

        /**
         * Keys must match the ones read in onCreateView, or the lateinit fields stay unset.
         */
        fun newBundle(profile: Profile, partyInfo: PartyRoomBean): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("user", profile)
            bundle.putSerializable("partyInfo", partyInfo)
            return bundle
        }
    }
}
