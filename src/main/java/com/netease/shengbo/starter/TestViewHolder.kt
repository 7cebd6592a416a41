package com.netease.shengbo.starter

import androidx.databinding.ViewDataBinding
import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder

/**
 * Holder registered for Integer items in ViewHolderResourceConfig (with layout 0, so TypeBindingUtils skips it).
 */
class TestViewHolder(binding: ViewDataBinding) : TypeBindingViewHolder<Int, ViewDataBinding>(binding)
