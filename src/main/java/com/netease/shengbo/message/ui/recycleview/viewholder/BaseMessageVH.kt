/*
 * Base holder for message rows: keeps the typed binding, passes its root view to NovaViewHolder,
 * and offers a no-op bind for subclasses to override.
 */
package com.netease.shengbo.message.ui.recycleview.viewholder

import androidx.databinding.ViewDataBinding
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.message.meta.BaseMessageMeta

open class BaseMessageVH<B : ViewDataBinding>(var mBinding: B) :
    NovaRecyclerView.NovaViewHolder(mBinding.root) {

    open fun bind(pos: Int, data: BaseMessageMeta?) {
    }

}
