/*
 * Shows followed rooms as a nested horizontal list; the holder builds its inner adapter once and
 * refills it from a MessageFollowMeta on each bind.
 */
package com.netease.shengbo.message.ui.recycleview.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.shengbo.databinding.ItemMessageFollowRvBinding
import com.netease.shengbo.message.meta.BaseMessageMeta
import com.netease.shengbo.message.meta.MessageFollowMeta
import com.netease.shengbo.message.ui.recycleview.MessageFollowAdapter

class MessageFollowVH(val binding: ItemMessageFollowRvBinding) :
    BaseMessageBindingVH(binding) {

    private val adapter: MessageFollowAdapter

    /**
     * This is done in init so a recycled holder keeps a single layout manager and adapter instead
     * of creating new ones on every bind.
     */
    init {
        val dataRv = binding.rvMessageFollow
        dataRv.layoutManager = LinearLayoutManager(dataRv.context, RecyclerView.HORIZONTAL, false)

        adapter = MessageFollowAdapter()
        dataRv.adapter = adapter
    }

    override fun bind(pos: Int, data: BaseMessageMeta?) {
        super.bind(pos, data)
        // Any other meta type leaves the previously set items on screen.
        if (data is MessageFollowMeta) {
            adapter.setItems(data.itemList)
        }
    }

}
