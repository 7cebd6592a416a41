/*
 * Base for chat row holders; ChatAdapter calls bind with the row position, its message and the
 * listener to wire for clicks.
 */
package com.netease.shengbo.live.room.chat.ui

import android.view.View
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.im.AbsMessage

abstract class ChatBaseViewHolder(view: View) :
    NovaRecyclerView.NovaViewHolder(view) {

    abstract fun bind(
        position: Int,
        message: AbsMessage,
        onItemClickListener: OnItemClickListener<AbsMessage>
    )
}
