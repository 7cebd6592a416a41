/*
 * Builds the bottom-sheet setup for the room settings dialog. When a context is given, the
 * background becomes a white rectangle with rounded top corners. The theme and the status-bar flag
 * are applied either way.
 */
package com.netease.shengbo.roomsetting.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.R

class RoomSettingBottomConfig(context: Context?) : BottomDialogConfig() {
    init {
        context?.let {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            val topCorner = DimensionUtils.dpToPx(10f).toFloat()
            // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the top two corners are rounded.
            drawable.cornerRadii = floatArrayOf(
                topCorner,
                topCorner,
                topCorner,
                topCorner,
                0f,
                0f,
                0f,
                0f
            )
            drawable.color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white_100))
            setBackgroundDrawable(drawable)
        }
        setTheme(R.style.AppTheme_BottomDialog)
        setTransparentStatusBar(false)
    }
}
