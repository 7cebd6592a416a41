/*
 * Shows one ProfileItemInfo in a row and sends a tap anywhere on that row to the shared listener,
 * along with its position and item.
 */
package com.netease.shengbo.profile.info

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemProfileItemBinding
import com.netease.shengbo.profile.info.meta.ProfileItemInfo

class ProfileItemViewHolder(val binding: ItemProfileItemBinding) : NovaRecyclerView.NovaViewHolder(binding.root) {

    fun bind(
        pos: Int,
        item: ProfileItemInfo,
        itemClickListener: OnItemClickListener<ProfileItemInfo>
    ) {
        binding.item = item
        // pos is captured at bind time, so a row that moves without being rebound reports its old
        // position.
        binding.root.setOnClickListener { view ->
            itemClickListener.onClick(view, pos, item)
        }
    }
}
