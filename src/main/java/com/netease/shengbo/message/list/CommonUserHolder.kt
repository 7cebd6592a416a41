/*
 * Renders one CommonUserItem row by letting the base holder run its own render step first, then
 * handing the item to the data binding, which fills the layout.
 */
package com.netease.shengbo.message.list

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.shengbo.databinding.ItemCommonUserBinding
import com.netease.shengbo.message.list.meta.CommonUserItem

class CommonUserHolder(val binding: ItemCommonUserBinding) :
    TypeBindingViewHolder<CommonUserItem, ItemCommonUserBinding>(binding) {

    override fun render(item: CommonUserItem?, position: Int, clickListener: OnItemClickListener<CommonUserItem>?) {
        super.render(item, position, clickListener)
        binding.item = item
    }
}
