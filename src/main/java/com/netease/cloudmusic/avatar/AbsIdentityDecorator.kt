/*
 * Draws an identity badge near the lower-right edge of an avatar, inside a square centered on the
 * host whose side is twice the sum of radius and offset. parseStyle recomputes offset and
 * drawable, the iconType setter rebuilds only the drawable, and getPadding reports offset on every
 * side. draw positions the drawable from the current measured size each time it runs.
 */
package com.netease.cloudmusic.avatar

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

abstract class AbsIdentityDecorator<H : AbsAvatarImage>(host: H, @AvatarLevel level: Int) :
    AbsDecorator<H>(host, level) {
    var drawable: Drawable? = null
    //渲染时的单边偏移
    var offset: Int = 0
    /**
     * 用户传入的偏移量。
     * 如果换样式，需要重新计算offset，如果设置了全局偏移量，则用全局偏移量
     */
    var overrideOffset = 0

    /**
     * Setting the same type again does nothing; a new type rebuilds the drawable for the current
     * style and redraws the host.
     */
    var iconType: Int = 0
        set(value) {
            if (field != value) {
                field = value
                drawable = parseDrawable(value, style)
                host.invalidate()
            }
        }

    override fun parseStyle(@AvatarStyle style: Int) {
        // A positive overrideOffset wins over the style's offset; zero or negative falls back to
        // getOffsetByStyle.
        offset = if (overrideOffset <= 0) getOffsetByStyle(style) else overrideOffset
        drawable = parseDrawable(iconType, style)
    }

    /**
     * 解析样式，生成对应drawable
     * @param type 徽章类型
     * @param style 样式
     */
    abstract fun parseDrawable(@IdentityType type: Int, @AvatarStyle style: Int): Drawable?

    /**
     * 设置识别图标的偏移量。
     * 这里的偏移量，是图标的边界相对圆外切矩形边界的向内偏移量，单位是px。
     * @param style
     */
    abstract fun getOffsetByStyle(@AvatarStyle style: Int): Int

    override fun getPadding(rect: Rect): Rect {
        rect.set(offset, offset, offset, offset)
        return super.getPadding(rect)
    }

    override fun draw(canvas: Canvas?) {
        drawable?.let {
            // Example: a 100x100 host, radius 40, offset 5 and a 20x20 drawable give diameter 90,
            // left and top 5, and bounds (75, 70, 95, 90), so the right edge meets the square and
            // the bottom sits offset above it.
            val diameter = ((host.radius + offset) * 2).toFloat()
            val left = (host.measuredWidth - diameter) / 2
            val top = (host.measuredHeight - diameter) / 2
            it.setBounds(
                (left + diameter - it.intrinsicWidth).toInt(),
                (top + diameter - it.intrinsicHeight - offset).toInt(),
                (left + diameter).toInt(),
                (top + diameter - offset).toInt()
            )
            canvas?.let { c -> it.draw(c) }

        }
    }

}
