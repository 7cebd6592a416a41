/*
 * Row holder that binds a Profile into ItemOnlineMemberBinding and shows the row's rank beside it.
 */
package com.netease.shengbo.live.room.onlineMember.holder

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.shengbo.databinding.ItemOnlineMemberBinding
import com.netease.shengbo.profile.Profile

class OnlineMemberHolder(val binding: ItemOnlineMemberBinding) :
    TypeBindingViewHolder<Profile, ItemOnlineMemberBinding>(binding) {
    override fun render(
        item: Profile?,
        position: Int,
        clickListener: OnItemClickListener<Profile>?
    ) {
        super.render(item, position, clickListener)

        binding.item = item
        // position is 0-based, so the first row shows 1 and the tenth shows 10.
        binding.memberIndex.text = (position + 1).toString()
    }
}
