/*
 * Wraps another drawable and draws it rotated by arrowDegree about its intrinsic centre. rotate()
 * sets a target of 180° or 0°. When the drawable has a callback, rotate() animates arrowDegree
 * toward that target over ARROW_ROTATION_MS and invalidates itself on each frame.
 */
package com.netease.shengbo.gift.ui.send

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.appcompat.graphics.drawable.DrawableWrapper

/**
 * 自定义属性 Drawable ，当弹窗打开或关闭时通过动画改变角度
 */
@SuppressLint("RestrictedApi")
class RotatingDrawable(drawable: Drawable) : DrawableWrapper(drawable) {

    private var targetDegree: Float = 0f
    private var arrowDegree: Float = 0f
    private var animator: ValueAnimator? = null

    override fun draw(canvas: Canvas) {
        // save/restore keeps the rotation from affecting anything drawn on the canvas afterwards.
        canvas.save()
        canvas.rotate(arrowDegree, intrinsicWidth / 2f, intrinsicHeight / 2f)
        super.draw(canvas)
        canvas.restore()
    }

    fun rotate(rotate: Boolean) {

        val toDegree = if (rotate) 180f else 0f
        // Repeated calls for the same direction return early, so a running animation is not
        // restarted.
        if (toDegree == targetDegree) {
            return
        }
        targetDegree = toDegree

        // Without a callback, invalidation redraws nothing, so the angle jumps straight to the
        // target.
        if (callback == null) {
            arrowDegree = targetDegree
            return
        }

        animator?.cancel()

        // Starts from the current angle, so reversing midway at 90° animates from 90° to 0° rather
        // than from 180°.
        animator = ValueAnimator.ofFloat(arrowDegree, targetDegree)
        animator?.apply {
            duration = ARROW_ROTATION_MS

            addUpdateListener {
                arrowDegree = it.animatedValue as Float
                invalidateSelf()
            }

            start()
        }
    }

    companion object {

        private var ARROW_ROTATION_MS = 300L
    }
}
