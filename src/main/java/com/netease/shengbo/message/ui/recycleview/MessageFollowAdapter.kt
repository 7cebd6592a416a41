/*
 * Shows follow entries in a NovaRecyclerView with a single row type. Each row inflates the follow
 * item layout into a MessageFollowHolder. Binding fills the layout variable item before the
 * holder's own bind runs with the same entry.
 */
package com.netease.shengbo.message.ui.recycleview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.BR
import com.netease.shengbo.databinding.ItemMessageFollowBinding
import com.netease.shengbo.message.meta.MessageFollowMetaItem
import com.netease.shengbo.message.ui.recycleview.viewholder.MessageFollowHolder

class MessageFollowAdapter : NovaRecyclerView.NovaAdapter<MessageFollowMetaItem, MessageFollowHolder>() {
    /**
     * viewType is ignored because every row uses the same holder.
     */
    override fun onCreateNormalViewHolder(parent: ViewGroup?, viewType: Int): MessageFollowHolder {

        return MessageFollowHolder(
            ItemMessageFollowBinding.inflate((LayoutInflater.from(parent?.context)),
                parent,
                false)
        )
    }

    override fun onBindNormalViewHolder(holder: MessageFollowHolder?, position: Int) {
        // Uses the same layout variable BR.item as MessageAdapter, and it is flushed before bind().
        // This adapter has only one row type.
        holder?.binding?.setVariable(BR.item,getItem(position))
        holder?.binding?.executePendingBindings()
        holder?.bind(getItem(position))
    }
}
