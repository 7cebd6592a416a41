/*
 * Draws a drawable resource in the host avatar's bottom-right corner at the drawable's intrinsic
 * size. Nothing is drawn until setIcon supplies a resource.
 */
package com.netease.shengbo.ui.avatar

import android.graphics.Canvas

import androidx.annotation.DrawableRes

import com.netease.cloudmusic.avatar.AbsDecorator

class BottomRightDrawableDecorator(host: AvatarImage, level: Int) :
    AbsDecorator<AvatarImage>(host, level) {

    @DrawableRes
    private var drawableRes: Int? = null

    override fun parseStyle(style: Int) {}

    /**
     * The drawable is loaded again on every draw. For a 100x100 host and a 24x24 icon, the bounds
     * are 76, 76, 100, 100.
     */
    override fun draw(canvas: Canvas?) {
        drawableRes?.let {
            val width = host.measuredWidth
            val height = host.measuredHeight
            val drawable = host.context.getDrawable(it)
            drawable?.setBounds(
                width - drawable.intrinsicWidth,
                height - drawable.intrinsicHeight,
                width,
                height
            )
            drawable?.draw(canvas)
        }
    }

    fun setIcon(@DrawableRes res:Int) {
        drawableRes = res
    }
}
