/*
 * Subclasses supply easyBindType, which the init block calls once during construction.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui.ktxrecycleview

abstract class KtxEasyBindBaseAdapter(recyclerView: KtxRecycleView<*>) : KtxBaseAdapter<KtxBaseViewHolder<*, *>>(recyclerView){


     abstract fun easyBindType()
    init {
        easyBindType()
    }
}
