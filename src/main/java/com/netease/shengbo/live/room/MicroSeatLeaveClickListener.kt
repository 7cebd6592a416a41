/*
 * Handles the leave action on a mic seat. On the user's own seat, it leaves the seat, removes the
 * entry from the adapter and switches the audio engine role using the token from the response. On
 * another user's seat, it sends seat operation code 73 with that seat's position and then removes
 * the entry. Both requests are observed with the fragment as lifecycle owner, and only SUCCESS
 * changes the list.
 */
package com.netease.shengbo.live.room

import android.view.View
import androidx.lifecycle.Observer
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.vm.RoomViewModel

internal class MicroSeatLeaveClickListener(
  private val holder: MicroListFragment.MicroProfileHolder,
  private val isSelf: Boolean,
  private val info: GroundInfo
) : View.OnClickListener {
  override fun onClick(v: View) {
    if (isSelf) {
      holder.fragment.mOperateModel.leaveMicroSeat(
        holder.fragment.mRoomDetail?.roomInfo?.liveRoomNo ?: 0,
      ).observe(
        holder.fragment,
        object : Observer<Resource<AgoraResult>> {
          override fun onChanged(res: Resource<AgoraResult>) {
            when (res.status) {
              Status.SUCCESS -> {
                holder.fragment.mAdapter.removeItem(info)
                // The role is switched with false after leaving, and a missing response or token
                // falls back to an empty string.
                RoomViewModel.agora.switchRole(false, res.data?.agoraToken ?: "")
                ToastHelper.showToast("下麦操作成功")
              }
              else -> {
              }
            }
          }
        }
      )
    } else {
      holder.fragment.mOperateModel.operateMicroSeat(
        holder.fragment.mRoomDetail?.roomInfo?.liveRoomNo ?: 0,
        info.user?.userId ?: 0,
        73,
        info.position
      ).observe(
        holder.fragment,
        object : Observer<Resource<*>> {
          override fun onChanged(res: Resource<*>) {
            when (res.status) {
              Status.SUCCESS -> {
                // Only the list entry is removed here, and the local audio engine is left
                // untouched.
                holder.fragment.mAdapter.removeItem(info)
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
