/*
 * Backs the single-recipient gift header, binding each GroundInfo's user through SingleViewHolder
 * with no selection state.
 */
package com.netease.shengbo.gift.ui.header

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemGiftHeaderSingleBinding
import com.netease.shengbo.live.room.meta.GroundInfo

class GiftSingleAdapter : NovaRecyclerView.NovaAdapter<GroundInfo, SingleViewHolder>(), ISelectedUser {

    /**
     * Only the first item counts as selected; an empty or null list yields an empty list.
     */
    override fun get(): List<GroundInfo> =
        arrayListOf<GroundInfo>().apply { items?.run { if (size > 0) this@apply.add(this[0]) } }

    /**
     * Counts all items, not just the one get returns.
     */
    override fun getNum() = items?.size ?: 0

    override fun onCreateNormalViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder {
        val binding = ItemGiftHeaderSingleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SingleViewHolder(binding)
    }

    override fun onBindNormalViewHolder(holder: SingleViewHolder, position: Int) {
        val item = getItem(position)
        // The row's user must be non-null here.
        holder.bind(item.user!!)
    }
}
