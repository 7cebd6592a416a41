/*
 * Pins BaseMessageVH's binding type to plain ViewDataBinding, so subclasses that need typed views
 * keep their own binding reference.
 */
package com.netease.shengbo.message.ui.recycleview.viewholder

import androidx.databinding.ViewDataBinding

open class BaseMessageBindingVH(binding: ViewDataBinding) : BaseMessageVH<ViewDataBinding>(binding) {

}
