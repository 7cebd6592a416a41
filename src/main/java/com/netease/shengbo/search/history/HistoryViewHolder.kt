/*
 * Binds one history keyword to its item layout and reports clicks on the whole row with the
 * position and text captured at bind time.
 */
package com.netease.shengbo.search.history

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemSearchHistoryBinding

class HistoryViewHolder(val binding: ItemSearchHistoryBinding) : NovaRecyclerView.NovaViewHolder(binding.root) {
    fun bind(position: Int, text: String, onItemClickListener: OnItemClickListener<String>) {
        binding.text = text
        binding.root.setOnClickListener {
            onItemClickListener.onClick(it, position, text)
        }
    }
}
