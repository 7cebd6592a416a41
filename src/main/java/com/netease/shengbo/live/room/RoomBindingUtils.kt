/*
 * Maps join-button state codes 0 to 5 to icon drawables.
 */
package com.netease.shengbo.live.room

import android.content.Context
import android.graphics.drawable.Drawable
import com.netease.shengbo.R

fun getJoinButtonDrawable(context: Context, state: Int): Drawable? = when (state) {
    0 -> R.drawable.icon_join_36
    1 -> R.drawable.icon_joining_36
    2 -> R.drawable.icon_joined_open_36
    3 -> R.drawable.icon_joined_close_36
    4 -> R.drawable.icon_admin_open_36
    5 -> R.drawable.icon_admin_close_36
    else -> 0
}.takeIf { it != 0 }?.let {
    context.getDrawable(it)
}
