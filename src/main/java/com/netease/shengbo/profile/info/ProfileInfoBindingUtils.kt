/*
 * Data-binding adapter for the customDrawableLeft attribute: sets the given drawable resource left
 * of a TextView's text and clears the other three sides.
 */
package com.netease.shengbo.profile.info

import android.widget.TextView
import androidx.databinding.BindingAdapter

@BindingAdapter("customDrawableLeft")
fun setCustomDrawableLeft(tv: TextView, resId: Int) {
    tv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)//以什么方式设置到哪里 依次是（左上右下）
}
