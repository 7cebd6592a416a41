/*
 * Shows chat messages in a NovaRecyclerView and binds every row through ChatItemViewHolder. Both
 * addItem and addItems collapse consecutive messages of a whitelisted type so that only one of a
 * run remains. They then cap the list at 500 by dropping the oldest rows, and pair each change to
 * mItems with the matching notify call.
 */
package com.netease.shengbo.live.room.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemChatBinding
import com.netease.shengbo.im.AbsMessage

class ChatAdapter(private val onItemClickListener: OnItemClickListener<AbsMessage>) :
    NovaRecyclerView.NovaAdapter<AbsMessage, ChatBaseViewHolder>() {

    /**
     * Message types whose consecutive repeats are collapsed into one row; only type 2 is listed.
     */
    private val mergeWhiteList = ArrayList<Int>()

    init {
        mergeWhiteList.add(2)
    }

    override fun onCreateNormalViewHolder(parent: ViewGroup?, viewType: Int): ChatBaseViewHolder {
        val view = ItemChatBinding.inflate(
            LayoutInflater.from(parent!!.context),
            parent,
            false
        )
        return ChatItemViewHolder(view)
    }

    override fun onBindNormalViewHolder(holder: ChatBaseViewHolder?, position: Int) {
        holder ?: return
        holder.bind(position, getItem(position), onItemClickListener)
    }

    override fun getNormalItemViewType(position: Int): Int {
        val data = getItem(position)
        data.type

        /* 暂时不分类型先 */
        return ViewType.Normal
    }

    override fun addItems(items: MutableList<AbsMessage>) {
        if (items.isEmpty()) {
            return
        }
        // Walks the batch backwards so that removing index i + 1 never shifts entries not yet
        // checked. Types [2, 2, 2] end as [2], keeping the earliest of the run. This changes the
        // caller's list in place.
        for (i in items.size - 2 downTo 0) {
            val messageType = items[i].type
            if (mergeWhiteList.contains(messageType) && messageType == items[i + 1].type) {
                items.removeAt(i + 1)
            }
        }

        val firstType = items[0].type
        // Across batches the newer message wins: if the list already ends with the same
        // whitelisted type, that last row is dropped before appending.
        if (mergeWhiteList.contains(firstType) && mItems.isNotEmpty()) {
            val lastOne = mItems[mItems.size - 1]
            if (lastOne.type == firstType) {
                mItems.removeAt(mItems.size - 1)
                notifyItemRemoved(mItems.size)
            }
        }
        val start = getNormalItemCount()
        mItems.addAll(items)
        notifyItemRangeInserted(start, items.size)
        // Drops as many leading rows as this batch added, so a list of 500 that receives 3 grows
        // to 503 and falls back to 500.
        if (mItems.size > 500) {
            val removeList = java.util.ArrayList<AbsMessage>()
            val removeSize = items.size
            for (index in 0 until removeSize) {
                removeList.add(mItems[index])
            }
            mItems.removeAll(removeList)
            notifyItemRangeRemoved(0, items.size)
        }
    }

    fun addItem(item: AbsMessage) {
        val messageType = item.type
        if (mItems.isNotEmpty() && mergeWhiteList.contains(messageType)) {
            val latestItem = mItems[mItems.size - 1]
            if (latestItem.type == messageType) {
                mItems.removeAt(mItems.size - 1)
                notifyItemRemoved(mItems.size)
            }
        }
        mItems.add(item)
        notifyItemInserted(itemCount - 1)
        if (mItems.size > 500) {
            mItems.removeAt(0)
            notifyItemRangeRemoved(0, 1)
        }
    }
}
