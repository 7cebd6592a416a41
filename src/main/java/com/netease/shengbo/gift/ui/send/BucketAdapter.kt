/*
 * Supplies the rows of the batch drop-down list. getView inflates or reuses an item view and has
 * ViewHolder render the BatchInfo at that position, flagging whether it is the last row. Clicks go
 * to the listener given at construction.
 */
package com.netease.shengbo.gift.ui.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.shengbo.databinding.ItemBatchTextBinding
import com.netease.shengbo.gift.meta.BatchInfo

/**
 * Adapter 负责显示单个 item
 */
class BucketAdapter(
    private var list: List<BatchInfo>,
    private var onItemClickListener: OnItemClickListener<BatchInfo>) : BaseAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val retView: View
        val viewHolder: ViewHolder
        // A recycled view is reused only if it carries a tag, which is then cast to ViewHolder;
        // otherwise a new binding is inflated.
        if (convertView == null || convertView.tag == null) {
            val binding = ItemBatchTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = ViewHolder(binding, onItemClickListener)
            retView = viewHolder.binding.root
        } else {
            retView = convertView
            viewHolder = retView.tag as ViewHolder
        }
        val bucket = getItem(position) as BatchInfo
        // The last-row flag is true only for position count - 1.
        viewHolder.render(bucket, position, position == count - 1)
        return retView
    }
}
