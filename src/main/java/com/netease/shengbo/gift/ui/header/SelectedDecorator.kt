/*
 * Draws a small label pill centred on the bottom edge of an AvatarImage's circle, plus a ring
 * around the avatar when selected. setSelected sets the text, pill width and colours that draw
 * reads; it recomputes the label only when the position changes and invalidates the host so draw
 * runs with the new state. Position 0 shows the room_groundAnchor string, and other positions show
 * their number.
 */
package com.netease.shengbo.gift.ui.header

import android.graphics.Canvas
import android.graphics.Paint
import com.netease.cloudmusic.avatar.AbsDecorator
import com.netease.cloudmusic.utils.DimensionUtils.dpToPx
import com.netease.cloudmusic.utils.DimensionUtils.dpToPxF
import com.netease.shengbo.R
import com.netease.shengbo.ui.avatar.AvatarImage

class SelectedDecorator(host: AvatarImage, level: Int) :
    AbsDecorator<AvatarImage>(host, level) {

    private val strokeWidth = dpToPxF(1f)

    private var selected = false

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textWidth = 0f
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 圈中选中图标内容
    private var content = ""
    /**
     * -1 never matches a real position, so the first setSelected always computes the label.
     */
    private var position = -1
    /**
     * Pill width; it stays 0 until calculateWidth runs, so the pill is empty before that.
     */
    private var width = 0f

    init {
        textPaint.textSize = dpToPxF(7f)
    }

    override fun parseStyle(style: Int) {

    }

    override fun draw(canvas: Canvas?) {
        val cx = host.measuredWidth / 2f
        val cy = host.measuredHeight / 2f

        // Bottom of the avatar circle; the pill spans from 9dp above it to 2dp below it.
        val top = cy + host.radius
        val radius = dpToPxF(5.5f)

        val textTop = top - dpToPx(9f)
        val textBottom = top + dpToPx(2f)
        // Centres the text box in the pill: with the pill at 0..11, fontMetrics top -8 and bottom
        // 2, baseLine is 8.5, so the glyphs span 0.5 to 10.5.
        val baseLine =
            (textBottom - textTop - textPaint.fontMetrics.bottom + textPaint.fontMetrics.top) / 2 - textPaint.fontMetrics.top + textTop

        if (selected) {
            //要stroke的宽度的一半，所以除以2f
            backgroundPaint.style = Paint.Style.STROKE
            backgroundPaint.strokeWidth = strokeWidth
            canvas?.drawCircle(cx, cy, host.radius - strokeWidth / 2f, backgroundPaint)

            backgroundPaint.style = Paint.Style.FILL
            canvas?.drawRoundRect(
                cx - width / 2f,
                textTop,
                cx + width / 2f,
                textBottom,
                radius,
                radius,
                backgroundPaint
            )
        } else {

            backgroundPaint.style = Paint.Style.FILL
            canvas?.drawRoundRect(
                cx - width / 2f,
                textTop,
                cx + width / 2f,
                textBottom,
                radius,
                radius,
                backgroundPaint
            )
        }

        // Horizontal centring uses textWidth measured in calculateWidth.
        canvas?.drawText(content, cx - textWidth / 2f, baseLine, textPaint)
    }

    private fun calculateWidth(position: Int) {
        content = if (position == 0) {
            host.context.getString(R.string.room_groundAnchor)
        } else {
            position.toString()
        }

        textWidth = textPaint.measureText(content)

        // Example: position 0 fits its label plus 6dp, while position 3 draws "3" in a fixed 11dp
        // pill.
        width = if (position == 0) {
            textWidth + dpToPx(6f)
        } else {
            dpToPxF(11f)
        }
    }

    fun setSelected(selected: Boolean, position: Int) {
        // Skips the repaint when nothing changed.
        if (selected != this.selected || this.position != position) {
            this.selected = selected
            if (this.position != position) {
                calculateWidth(position)
            }
            this.position = position
            val grey = -0x1
            val theme = host.resources.getColor(R.color.theme)

            // 背景
            backgroundPaint.color = if (selected) theme else grey
            // 字体
            textPaint.color = if (selected) grey else theme
            host.invalidate()
        }
    }
}
