/*
 * Adapter base for type-bound view holders; it builds one LayoutInflater from the recycler view's
 * context at construction.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui.ktxrecycleview

import android.view.LayoutInflater
import com.netease.cloudmusic.common.nova.typebind.TypeBindedViewHolderNovaAdapter

abstract class KtxBaseAdapter<VH: KtxBaseViewHolder<*,*>>(recyclerView: KtxRecycleView<*>) : TypeBindedViewHolderNovaAdapter<Any>() {
  val inflater: LayoutInflater = LayoutInflater.from(recyclerView.context)

}
