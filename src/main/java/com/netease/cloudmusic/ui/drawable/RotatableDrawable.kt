/*
 * Wraps another drawable and draws it rotated by rotateDegree around the centre of the wrapped
 * drawable's intrinsic size. Changing the angle invalidates the drawable so it redraws.
 */
package com.netease.cloudmusic.ui.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.appcompat.graphics.drawable.DrawableWrapper

class RotatableDrawable(drawable: Drawable, degree: Float) : DrawableWrapper(drawable) {
    var rotateDegree: Float = degree
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.rotate(
            rotateDegree,
            wrappedDrawable.intrinsicWidth / 2f,
            wrappedDrawable.intrinsicHeight / 2f
        )
        super.draw(canvas)
        // Restoring the canvas keeps the rotation from leaking into later drawing.
        canvas.restoreToCount(saveCount)
    }
}
