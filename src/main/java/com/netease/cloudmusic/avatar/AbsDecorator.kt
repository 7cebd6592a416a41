/*
 * Base for avatar decorators. Each holds its host view and a level the host sorts by, and
 * re-parses its style only when the style changes. The open hooks default to no padding, no
 * drawable and no-op callbacks.
 */
package com.netease.cloudmusic.avatar

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

abstract class AbsDecorator<H : AbsAvatarImage> constructor(
    val host: H,
    val level: Int
) {

    abstract fun draw(canvas: Canvas?)

    abstract fun parseStyle(style: Int)

    var style = 0
        set(value) {
            if (field != value) {
                field = value
                parseStyle(value)
            }
        }

    open fun getPadding(rect: Rect): Rect = rect

    open fun verifyDrawable(dr: Drawable): Boolean = false

    open fun attachOrDetach(attach: Boolean) {}

    open fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {}
}
