/*
 * A holder built from a binding uses the binding's root as its item view and keeps the binding in
 * mBinding; one built from a bare view has a null mBinding.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui.ktxrecycleview

import android.view.View
import androidx.databinding.ViewDataBinding
import com.netease.cloudmusic.common.nova.typebind.TypeBindedViewHolder

abstract class KtxBaseViewHolder<T,B : ViewDataBinding> : TypeBindedViewHolder<T> {
    val mBinding: B?
    constructor(b:B) : super(b.root) {
        mBinding = b

    }
    constructor(itemView: View) : super(itemView){
        mBinding = null
    }


}
