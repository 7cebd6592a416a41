/*
 * Handles a tap on a mic-seat profile. On the user's own seat, it toggles silence through the
 * operate model. On another user's seat, it sends an operate request with action 1. Each request's
 * result is observed with the fragment as lifecycle owner. Only a SUCCESS status updates the
 * GroundInfo silence flag and the seat's microState icon; any other status leaves everything
 * unchanged.
 */
package com.netease.shengbo.live.room

import android.view.View
import androidx.lifecycle.Observer
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutAnchorMicroListProfileBinding
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.vm.RoomViewModel

internal class MicroSeatClickListener(
  private val holder: MicroListFragment.MicroProfileHolder,
  private val isSelf: Boolean,
  private val info: GroundInfo,
  private val binding: LayoutAnchorMicroListProfileBinding
) : View.OnClickListener {
  override fun onClick(v: View?) {
    if (isSelf) {
      // The target state is the inverse of the current flag. It is captured in a val before the
      // request, so the success callback applies exactly the value that was sent.
      val doSilence = !info.isSilenced()
      // A missing room number or user id falls back to 0. Code 71 is sent when silencing and 72
      // when unsilencing, along with the seat position.
      holder.fragment.mOperateModel.operateMicroSeat(
        holder.fragment.mRoomDetail?.roomInfo?.liveRoomNo ?: 0,
        info.user?.userId ?: 0,
        if (doSilence) 71 else 72,
        info.position
      ).observe(
        holder.fragment,
        object : Observer<Resource<*>> {
          override fun onChanged(res: Resource<*>) {
            when (res.status) {
              Status.SUCCESS -> {
                info.setSilence(doSilence)
                // Only the own-seat branch touches the local audio engine, so the flag, the engine
                // mute state and the icon change together.
                RoomViewModel.agora.silenceSelf(doSilence)
                binding.microState.setImageResource(
                  if (doSilence) {
                    R.drawable.icon_joined_close_36
                  } else {
                    R.drawable.icon_joined_open_36
                  }
                )
              }
              else -> {
              }
            }
          }
        }
      )
    } else {
      // Action 1 targets the other user by id alone, with no seat position, and uses the same 0
      // fallbacks.
      holder.fragment.mOperateModel.operate(
        holder.fragment.mRoomDetail?.roomInfo?.liveRoomNo ?: 0,
        info.user?.userId ?: 0,
        1
      ).observe(
        holder.fragment,
        object : Observer<Resource<*>> {
          override fun onChanged(res: Resource<*>) {
            when (res.status) {
              Status.SUCCESS -> {
                // Another user's seat: only that seat's flag changes, never this device's mic.
                info.setSilence(isSelf)
                binding.microState.setImageResource(
                  if (info.isSilenced()) {
                    R.drawable.icon_joined_open_36
                  } else {
                    R.drawable.icon_joined_close_36
                  }
                )
                // Unlike the own-seat branch, success here is confirmed with a toast.
                ToastHelper.showToast("操作成功")
              }
              else -> {
              }
            }
          }
        }
      )
    }
  }
}
