/*
 * Bottom list dialog with actions for one microphone seat, whose index comes from the arguments.
 * onCreateView reads the index and the current room detail, then fills two items: go on or leave
 * the mic, and lock or unlock the seat. A click dismisses the dialog and dispatches on the item
 * text to OperateViewModel calls. Their LiveData results are observed on the host activity, which
 * then switches role or shows a toast. Going on the mic runs only after PermissionDialogFragment
 * reports success.
 */
package com.netease.shengbo.live.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonListDialog
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.vm.OperateViewModel
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.permission.PermissionDialogFragment
import com.netease.shengbo.profile.Profile

/**
 * 麦位操作
 */
class OperateMicroSeatDialog : CommonListDialog() {

    /**
     * Seat index. It stays -1 when no arguments are given, and the range check then rejects it.
     */
    private var mPosition: Int = -1

    /**
     * Snapshot of RoomViewModel.roomDetail taken when the view is created; later clicks use this
     * snapshot, not a fresh value.
     */
    private var mRoomDetail: RoomDetail? = null

    private var mGroundInfo: GroundInfo? = null

    /**
     * Created directly on first access with the application instance.
     */
    private val mViewModel: OperateViewModel by lazy {
        OperateViewModel(ApplicationWrapper.getInstance())
    }

    override fun getDialogConfig(): BottomDialogConfig {
        return super.getDialogConfig().apply {
            context?.let {
                backgroundDrawable = it.resources.getDrawable(R.drawable.top_corner_background_purple)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        arguments?.let {
            mPosition = it.getInt("position")
        }

        // Accepts seat indices 0 through 8. Outside that range it toasts and returns the base view
        // with no items and no click listener.
        if (mPosition < 0 || mPosition >= 9) {
            ToastHelper.showToast("mPosition 不合法")
            return view
        }

        mRoomDetail = RoomViewModel.roomDetail.value

        // If the room detail or the seat list is null, no items are set, but the click listener
        // below is still installed.
        mRoomDetail?.groundInfos?.positionInfos?.let { positionInfos ->
            mGroundInfo = positionInfos[mPosition]

            val isLocked = positionInfos[mPosition].isLocked()

            // 查找自己所在的麦位，在麦上且未离开时显示下麦
            val isCurUserOnMic = positionInfos.find {
                it.user?.userId == Profile.myUserId()
            }

            // A user found on a seat but marked as leaving counts as off the mic, so the go-on
            // item is offered.
            val on = isCurUserOnMic != null && !isCurUserOnMic.isLeaving()

            val title = ""

            // Both slots are overwritten below, which puts the mic action first and the lock
            // action second.
            val operateItems = Array<String>(2){title}
            operateItems[0] = if (on) "下麦" else "上麦"

            operateItems[1] = if (isLocked) "解锁麦位" else "锁住麦位"

            updateItems(operateItems)
        }

        // Dispatch is by item text, so these labels must exactly match the ones built above.
        setOnItemClickListener { _, item ->

            dismiss()

            when(item) {
                // 下麦
                "下麦" -> {
                    // Falls back to room number 0 when the room detail or its room info is
                    // missing.
                    val leaveMicroSeat = mViewModel.leaveMicroSeat(mRoomDetail?.roomInfo?.liveRoomNo ?: 0)

                    activity?.let {
                        // Observed with the activity as owner, so the result is still handled
                        // after this dialog has been dismissed.
                        leaveMicroSeat.observe(it, androidx.lifecycle.Observer { res ->

                            if (res.status == Status.LOADING) {
                                println("loading")
                            } else if (res.status == Status.SUCCESS) {
                                // On success it switches role with false and the returned token,
                                // or with an empty string if no token came back.
                                RoomViewModel.agora.switchRole(false, (res.data?.agoraToken ?: ""))
                                ToastHelper.showToast("操作成功")
                            } else {
                                println("failed")
                            }
                        })
                    }
                }
                // 上麦
                "上麦" -> {
                    // 权限申请成功后上麦
                    PermissionDialogFragment.launch(activity, object : OnPermissionCallback{
                        override fun onSuccess() {
                            adminOn()
                        }
                    })

                }

                "解锁麦位" -> {
                    // The numeric operation type is passed unchanged to operateMicroSeat, together
                    // with the room, the current user and the seat.
                    operateMicroSeat(75)
                }

                "锁住麦位" -> {
                    operateMicroSeat(74)
                }
            }

        }

        return view
    }

    /**
     * Does nothing without room info. On success, the role passed to switchRole comes from
     * isAnchor() on the cached room detail and defaults to false.
     */
    internal fun adminOn() {
        mRoomDetail?.roomInfo?.let {
            val admin = mViewModel.adminOn(it.liveRoomNo);

            activity?.let {
                admin.observe(it, androidx.lifecycle.Observer { res ->

                    if (res.status == Status.LOADING) {
                        println("loading")
                    } else if (res.status == Status.SUCCESS) {
                        RoomViewModel.agora.switchRole(mRoomDetail?.isAnchor()?: false, res.data?.agoraToken?: "")
                        ToastHelper.showToast("上麦成功")
                    } else {
                        println("failed")
                    }
                })
            }
        }
    }
    /**
     * Sends the operation for the seat in mPosition on behalf of the current user. Success shows a
     * toast; other statuses are only printed.
     */
    internal fun operateMicroSeat(opType:Int){
        mRoomDetail?.roomInfo?.let {
            val operateMicroSeatRes = mViewModel.operateMicroSeat(
                    it.liveRoomNo,
                    Profile.myUserId(),
                    opType,
                    mPosition)

            activity?.let {
                operateMicroSeatRes.observe(it, androidx.lifecycle.Observer { res ->

                    if (res.status == Status.LOADING) {
                        println("loading")
                    } else if (res.status == Status.SUCCESS) {
                        ToastHelper.showToast("操作成功")
                    } else {
                        println("failed")
                    }
                })
            }

        }
    }



    companion object{
        /**
         * Builds the arguments that onCreateView reads. The position must be 0 through 8, or the
         * dialog shows an error toast.
         */
        fun newBundle(position: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("position", position)
            return bundle
        }
    }
}
