/*
 * Binds one multi-select header row: the profile, the shared selection flag and the position go
 * into the layout binding, and a tap on the row is forwarded to the adapter's listener.
 */
package com.netease.shengbo.gift.ui.header

import androidx.databinding.ObservableBoolean
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemGiftHeaderMultiBinding
import com.netease.shengbo.profile.Profile

class MultiViewHolder(val binding: ItemGiftHeaderMultiBinding) : NovaRecyclerView.NovaViewHolder(binding.root) {

    fun bind(
        position: Int,
        user: Profile,
        selected: ObservableBoolean,
        onClick: OnItemClickListener<Profile>
    ) {
        binding.user = user
        binding.selected = selected
        binding.position = position
        // Position is captured at bind time, so a tap reports the position from the last bind.
        binding.root.setOnClickListener {
            onClick.onClick(it, position, user)
        }
    }

}
