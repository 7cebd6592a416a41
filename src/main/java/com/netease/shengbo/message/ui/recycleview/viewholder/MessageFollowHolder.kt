/*
 * Holder for one followed-room card; bind only attaches a click listener that launches
 * PartyLiveActivity into the item's room through EnterLive.to.
 */
package com.netease.shengbo.message.ui.recycleview.viewholder

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemMessageFollowBinding
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.message.meta.MessageFollowMetaItem

class MessageFollowHolder(val binding: ItemMessageFollowBinding) :
    NovaRecyclerView.NovaViewHolder(binding.root) {

    fun bind(item: MessageFollowMetaItem?) {
        itemView.setOnClickListener {
            // If the item, its room info or its room number is null, the click does nothing.
            item?.roomInfo?.liveRoomNo?.let { roomId ->
                PartyLiveActivity.launch(
                    itemView.context,
                    EnterLive.to(roomId)
                )
            }
        }
    }
}
