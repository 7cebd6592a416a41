/*
 * Adapter for Profile rows drawn by OnlineMemberHolder; it shows the status view whenever the base
 * rule does.
 */
package com.netease.shengbo.live.room.onlineMember

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.common.nova.autobind.TypeBindingAdapter
import com.netease.shengbo.live.room.onlineMember.holder.OnlineMemberHolder
import com.netease.shengbo.profile.Profile

class OnlineMemberAdapter(itemClickListener: OnItemClickListener<Profile>?) :
    TypeBindingAdapter<Profile, OnlineMemberHolder>(itemClickListener) {
    override fun statusShouldShow(loadingStatus: Status?): Boolean {
        // It also shows the status view once loading reports Status.NOMORE, so the end of the list
        // is marked.
        return super.statusShouldShow(loadingStatus) || (loadingStatus == Status.NOMORE)
    }
}
