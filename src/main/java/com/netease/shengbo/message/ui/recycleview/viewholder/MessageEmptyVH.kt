/*
 * Holder for the empty-state row; bind only calls the base no-op, so the layout shows exactly as
 * inflated.
 */
package com.netease.shengbo.message.ui.recycleview.viewholder

import com.netease.shengbo.databinding.MessageEmptyItemBinding
import com.netease.shengbo.message.meta.BaseMessageMeta

class MessageEmptyVH(binding: MessageEmptyItemBinding) : BaseMessageBindingVH(binding) {

    override fun bind(pos: Int, data: BaseMessageMeta?) {
        super.bind(pos, data)
    }

}
