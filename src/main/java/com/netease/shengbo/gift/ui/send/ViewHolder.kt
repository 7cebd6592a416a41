/*
 * Binds one BatchInfo row: sets its data and last-row flag, and installs a click handler that
 * reports this row's position and item to the listener passed in from BucketAdapter.
 */
package com.netease.shengbo.gift.ui.send

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.shengbo.databinding.ItemBatchTextBinding
import com.netease.shengbo.gift.meta.BatchInfo

/**
 * ViewHolder 负责绑定 item 数据
 */
class ViewHolder(val binding: ItemBatchTextBinding, private var onItemClickListener: OnItemClickListener<BatchInfo>){
    fun render(bucket: BatchInfo, position: Int, last: Boolean) {
        binding.data = bucket
        binding.last = last
        // Replaced on each render so that a reused row reports its current position and item.
        binding.root.setOnClickListener {
            onItemClickListener.onClick(it, position, bucket)
        }
    }
}
