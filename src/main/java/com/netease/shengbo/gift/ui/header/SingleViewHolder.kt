/*
 * Holds one single-recipient header row and only binds its Profile to the layout, with no click
 * handling or selection state.
 */
package com.netease.shengbo.gift.ui.header

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemGiftHeaderSingleBinding
import com.netease.shengbo.profile.Profile

class SingleViewHolder(val binding: ItemGiftHeaderSingleBinding) : NovaRecyclerView.NovaViewHolder(binding.root) {

    fun bind(user: Profile) {
        binding.user = user
    }
}
