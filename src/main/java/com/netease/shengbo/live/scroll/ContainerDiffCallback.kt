/*
 * List diffing treats entries with the same id as one item, and redraws that item when the entries
 * differ by equality.
 */
package com.netease.shengbo.live.scroll

import androidx.recyclerview.widget.DiffUtil
import com.netease.shengbo.home.meta.LiveData

class ContainerDiffCallback : DiffUtil.ItemCallback<LiveData>() {
    override fun areItemsTheSame(oldItem: LiveData, newItem: LiveData) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LiveData, newItem: LiveData) = oldItem == newItem
}
