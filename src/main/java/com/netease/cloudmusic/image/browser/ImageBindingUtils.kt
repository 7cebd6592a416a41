/*
 * Lets layouts bind app:selected and app:enabled directly to a view's selected and enabled states.
 */
package com.netease.cloudmusic.image.browser

import android.view.View

import androidx.databinding.BindingAdapter

@BindingAdapter(value = ["app:selected"])
fun setSelected(v: View, selected: Boolean) {
    v.isSelected = selected
}

@BindingAdapter(value = ["app:enabled"])
fun setEnabled(v: View, enabled: Boolean) {
    v.isEnabled = enabled
}
