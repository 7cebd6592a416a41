/*
 * Holder for the say-hello entry row; it never reads the bound data, and each bind sets a click
 * listener that routes to local/sayhello through KRouter with request code 1002.
 */
package com.netease.shengbo.message.ui.recycleview.viewholder

import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.shengbo.databinding.MessageHelloItemBinding
import com.netease.shengbo.message.meta.BaseMessageMeta
import com.sankuai.waimai.router.core.UriRequest

class MessageHelloVH(binding: MessageHelloItemBinding) : BaseMessageBindingVH(binding) {

    override fun bind(pos: Int, data: BaseMessageMeta?) {
        super.bind(pos, data)
        itemView.setOnClickListener {
            val uri = RouterConst.getUri(listOf("local/sayhello"))
            val request = UriRequest(itemView.context, uri)
            request.activityRequestCode(1002)
            KRouter.route(request)
        }
    }

}
