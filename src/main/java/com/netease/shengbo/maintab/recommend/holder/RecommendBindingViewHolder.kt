/*
 * Generic RecyclerView holder that keeps its data binding and passes the binding's root view to
 * ViewHolder. Subclasses override render, which does nothing by default.
 */
package com.netease.shengbo.maintab.recommend.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.netease.cloudmusic.common.framework2.OnItemClickListener

open class RecommendBindingViewHolder<T, B : ViewDataBinding> internal constructor(var mBinding: B) :
    RecyclerView.ViewHolder(mBinding.root) {
    open fun render(item: T?, position: Int, clickListener: OnItemClickListener<T>?) {

    }
}
