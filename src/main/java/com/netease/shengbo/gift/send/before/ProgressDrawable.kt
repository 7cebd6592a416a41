/*
 * Wraps a drawable and clips its drawing to the left fraction given by `progress`. For example,
 * 0.5 on 200 px wide bounds draws only the left 100 px.
 */
package com.netease.shengbo.gift.send.before

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapper

class ProgressDrawable(drawable: Drawable) : DrawableWrapper(drawable) {

    var progress: Float = 1F
        set(value) {
            // Only a changed value invalidates, so equal values from the animator cause no redraw.
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipRect(bounds.left, bounds.top, bounds.left + (bounds.width() * progress).toInt(), bounds.bottom)
        super.draw(canvas)
        canvas.restore()
    }
}
