/*
 * Supplies the adapter for the followed-rooms grid, binding FollowData rows through FollowHolder
 * and using FollowStatusViewModel as the status row. It shows that status row in every case the
 * base class shows it, and also when loading reports NOMORE. FollowBindingHelper creates it with
 * no item-click listener.
 */
package com.netease.shengbo.maintab.follow

import androidx.recyclerview.widget.RecyclerView

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.StatusViewHolder
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.common.nova.autobind.TypeBindingAdapter
import com.netease.shengbo.maintab.follow.holder.FollowHolder
import com.netease.shengbo.maintab.follow.holder.FollowStatusViewModel
import com.netease.shengbo.maintab.follow.model.FollowData

class FollowAdapter(itemClickListener: OnItemClickListener<FollowData>?) : TypeBindingAdapter<FollowData, FollowHolder>(itemClickListener) {
    override fun provideStatusViewHolder(): StatusViewHolder {
        // The status holder gets a null retry listener, so no retry click handler is passed to it.
        return FollowStatusViewModel(null)
    }

    override fun statusShouldShow(loadingStatus: Status?): Boolean {
        // Adding NOMORE keeps the end-of-list text from FollowStatusViewModel.renderNoMore on
        // screen once paging ends.
        return super.statusShouldShow(loadingStatus) || loadingStatus == Status.NOMORE
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }
}
