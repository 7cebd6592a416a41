/*
 * Renders one RoomData into an ItemComplicatedListBinding row; render only calls the base version,
 * so it adds nothing beyond TypeBindingViewHolder.
 */
package com.netease.shengbo.test.complicated.ui

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.shengbo.databinding.ItemComplicatedListBinding
import com.netease.shengbo.maintab.recommend.model.RoomData

class CompViewHolder(binding: ItemComplicatedListBinding) :
    TypeBindingViewHolder<RoomData, ItemComplicatedListBinding>(binding) {

    override fun render(
        item: RoomData?,
        position: Int,
        clickListener: OnItemClickListener<RoomData>?
    ) {
        super.render(item, position, clickListener)
    }

}
