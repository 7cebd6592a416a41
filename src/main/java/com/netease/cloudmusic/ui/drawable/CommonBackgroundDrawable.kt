/*
 * Draws a view background as an optional filled rounded rectangle plus an optional bottom divider
 * line, reusing one Paint whose colour and style are reset before each shape. A ConstantState is
 * created lazily so the framework can clone the drawable from the same constructor values.
 */
package com.netease.cloudmusic.ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class CommonBackgroundDrawable(
    /**
     * 分隔线距离左边的距离
     */
    val linePaddingLeft: Float,
    val lineColor: Int,
    val lineWidth: Float = 0f,
    val backgroundColor: Int = Color.TRANSPARENT,
    val radius: Float = 0f,
) : Drawable() {
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        // A transparent background skips the fill entirely, so only the divider can show.
        if (backgroundColor != Color.TRANSPARENT) {
            paint.color = backgroundColor
            paint.style = Paint.Style.FILL
            canvas.drawRoundRect(
                0f,
                0f,
                bounds.width().toFloat(),
                bounds.height().toFloat(),
                radius,
                radius,
                paint
            )
        }
        // A negative linePaddingLeft turns the divider off, and zero draws it across the full
        // width.
        if (linePaddingLeft >= 0) {
            // 底部分隔线，纵坐标固定减去0.5f
            paint.color = lineColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = lineWidth
            canvas.drawLine(
                linePaddingLeft,
                bounds.height() - 0.5f,
                bounds.width().toFloat(),
                bounds.height() - 0.5f,
                paint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    private var constantState: MyConstantState? = null
    override fun getConstantState(): ConstantState? {
        // The state is built once and reused. newDrawable copies only the five constructor values,
        // so alpha and colour filter set on this instance are not carried over.
        if (constantState == null) {
            constantState = MyConstantState()
        }
        return constantState
    }

    inner class MyConstantState : ConstantState() {
        override fun newDrawable(): Drawable {
            return CommonBackgroundDrawable(
                linePaddingLeft,
                lineColor,
                lineWidth,
                backgroundColor,
                radius
            )
        }

        override fun getChangingConfigurations(): Int {
            return 0
        }

    }

}
