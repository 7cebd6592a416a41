/*
 * Draws a short text label on a dark rounded pill at the bottom of an avatar's circle. Setting
 * content measures the text once and invalidates the host. Draw does nothing while the measured
 * width is zero.
 */
package com.netease.shengbo.live.room.ground

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import com.netease.cloudmusic.avatar.AbsDecorator
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.R
import com.netease.shengbo.ui.avatar.AvatarImage

class LeavingDecorator(host: AvatarImage, level: Int) : AbsDecorator<AvatarImage>(host, level) {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Cached pixel width of content; zero means nothing is drawn.
     */
    var textWidth = 0f
    var content = ""
        set(value) {
            if (field == value) return
            field = value
            textWidth = if (TextUtils.isEmpty(value)) 0f else textPaint.measureText(value)
            host.invalidate()
        }

    init {
        host.resources.apply {
            textPaint.color = getColor(R.color.white_80)
            textPaint.textSize = DimensionUtils.dpToPxF(9f)
            backgroundPaint.color = getColor(R.color.black_60)
        }
    }

    override fun draw(canvas: Canvas?) {
        if (textWidth == 0f) {
            return
        }
        val cX = host.measuredWidth / 2f
        val cY = host.measuredHeight / 2f
        val drawableHeight = DimensionUtils.dpToPx(15f)
        // The pill's bottom edge sits on the lowest point of the avatar circle, and the pill rises
        // 15dp from there.
        val bottom = cY + host.radius
        val radius = DimensionUtils.dpToPxF(7.5f)
        val top = bottom - drawableHeight
        // Centres the text vertically in the pill: top plus half the spare height, minus the
        // ascent. Because fontMetrics.top is negative, subtracting it moves the baseline down.
        val textPosition =
            (bottom - top - textPaint.fontMetrics.bottom + textPaint.fontMetrics.top) / 2 - textPaint.fontMetrics.top + top
        // Adds 6dp of padding on each side of the text.
        val backgroundWidth = DimensionUtils.dpToPxF(12f) + textWidth
        canvas?.drawRoundRect(
            cX - backgroundWidth / 2,
            top,
            cX + backgroundWidth / 2,
            bottom,
            radius,
            radius,
            backgroundPaint
        )
        canvas?.drawText(content, cX - textWidth / 2, textPosition, textPaint)
    }

    override fun parseStyle(style: Int) {
    }
}
