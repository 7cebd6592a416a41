/*
 * Shows gifts in a RecyclerView with single selection. A tap or setSelectedPosition moves the
 * selection, refreshes the old and new cells, pushes the gift into the shared selectedItem
 * LiveData and records its id through GiftManager's controller. Each cell is bound by
 * GiftViewHolder with a flag for whether its position equals lastPosition, and with a click
 * listener that routes back into the same selection path.
 */
package com.netease.shengbo.gift.ui.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemGiftBinding
import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.gift.meta.Gift

class GiftAdapter(
    private val selectedItem: MutableLiveData<Gift>,
    private val rv: RecyclerView
) :
    NovaRecyclerView.NovaAdapter<Gift, GiftViewHolder>() {
    /**
     * Index of the selected cell; -1 means nothing has been selected yet.
     */
    private var lastPosition: Int = -1

    private val onItemClick = object : OnItemClickListener<Gift> {
        override fun onClick(v: View, position: Int, item: Gift?) {
            if (item is Gift) {
                setSelectedPositionInternal(item, position)
            }
        }
    }

    private fun setSelectedPositionInternal(item: Gift, position: Int) {
        // Tapping the cell that is already selected does nothing, so a selection cannot be cleared
        // here and the LiveData is not set again.
        if (position != lastPosition) {
            val lst = lastPosition
            lastPosition = position
            notifyItemChanged(lst, lastPosition)
            notifyItemChanged(lastPosition, lastPosition)
            selectedItem.value = item
            GiftManager.controller.setLastSelectedId(item.id)
        }
    }

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored, which includes every position when the list is
        // empty.
        if (position < 0 || position > items.size - 1) {
            return
        }
        val item = items[position]
        setSelectedPositionInternal(item, position)
    }

    override fun onCreateNormalViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val binding = ItemGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GiftViewHolder(binding)
    }

    override fun onBindNormalViewHolder(holder: GiftViewHolder, position: Int) {
        val itemView = holder.binding.root
        val params = itemView.layoutParams
        // Each cell takes a quarter of the list's measured width, so 1080 px gives 270 px cells.
        params.width = (rv.measuredWidth / 4f).toInt()
        val gift = getItem(position)
        val selected = lastPosition == position
        holder.binding(position, gift, selected, onItemClick)
    }

}
