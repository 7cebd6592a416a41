/*
 * Holds one gift cell's data binding and pushes the gift, its selection state and click handling
 * into it on each bind.
 */
package com.netease.shengbo.gift.ui.panel

import androidx.databinding.ObservableBoolean

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemGiftBinding
import com.netease.shengbo.gift.meta.Gift

class GiftViewHolder(val binding: ItemGiftBinding) : NovaRecyclerView.NovaViewHolder(binding.root) {
    /**
     * Handed to the binding once in init, so later set() calls update the view without reassigning
     * the binding variable.
     */
    private val selectedOb = ObservableBoolean(false)

    init {
        binding.selected = selectedOb
    }

    fun binding(
        position: Int,
        gift: Gift,
        selected: Boolean,
        onClick: OnItemClickListener<Gift>
    ) {
        binding.gift = gift
        selectedOb.set(selected)
        // Replaced on every bind so that a click reports the current position and gift, not those
        // of an earlier binding of a recycled view.
        binding.root.setOnClickListener {
            onClick.onClick(it, position, gift)
        }
    }
}
