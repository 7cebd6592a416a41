/*
 * Handles a tap on an entry in the waiting list by sending a mic request operation with code 52
 * for that user in the current room. A missing room number or user id falls back to 0. On SUCCESS
 * the entry is removed from the adapter and a toast confirms it; other statuses are ignored.
 */
package com.netease.shengbo.live.room

import android.view.View
import androidx.lifecycle.Observer
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.live.room.meta.AdminOn
import com.netease.shengbo.live.room.meta.GroundInfo

internal class MicroWaitClickListener(
  private val holder: MicroListFragment.MicroProfileHolder,
  private val info: GroundInfo
) : View.OnClickListener {
  override fun onClick(v: View) {
    holder.fragment.mOperateModel.operateMicroRequest(
      holder.fragment.mRoomDetail?.roomInfo?.liveRoomNo ?: 0,
      info.user?.userId ?: 0,
      52
    ).observe(
      holder.fragment,
      object : Observer<Resource<AdminOn>> {
        override fun onChanged(res: Resource<AdminOn>) {
          when (res.status) {
            Status.SUCCESS -> {
              // Removal uses the GroundInfo bound to this listener, so each list entry needs its
              // own listener instance.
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
