/*
 * Base row holder: bind sets a click listener on the whole row that reports the bound position and
 * item.
 */
package com.netease.shengbo.settings

import android.view.View

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView

open class SettingsBaseViewHolder(view: View) : NovaRecyclerView.NovaViewHolder(view) {

    open fun bind(pos: Int, info: SettingsInfo, listener: OnItemClickListener<SettingsInfo>) {
        itemView.setOnClickListener { listener.onClick(it, pos, info) }
    }
}
