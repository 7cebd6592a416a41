/*
 * Holds one container item binding and assigns each bound entry to the layout's data variable so
 * the layout can render it.
 */
package com.netease.shengbo.live.scroll

import androidx.recyclerview.widget.RecyclerView
import com.netease.shengbo.databinding.ItemLiveContainerBinding
import com.netease.shengbo.home.meta.LiveData

class LiveContainerViewHolder(private val binding: ItemLiveContainerBinding) : RecyclerView.ViewHolder(binding.root) {
    fun binding(data: LiveData) {
        binding.data = data
    }
}
