/*
 * Draws a level badge: a background image picked by level range, with the level's digits drawn
 * over it, left-padded and centered vertically. update uses the helpers in LevelDrawableKt to pick
 * the background and build the digit icon. It reloads the background only when the background id
 * changes, and it rebuilds the digits on every call that gets past its early return. The
 * drawable's size is the background's intrinsic size, so it reports 0 by 0 until a background has
 * loaded.
 */
package com.netease.shengbo.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.netease.cloudmusic.utils.DimensionUtils

class LevelDrawable(context: Context, level: Int) : Drawable() {

    private var number: Drawable? = null
    private var background: Drawable? = null
    private var currentBackgroundId = 0
    private var currentLevel = -1
    private var paddingLeft = 0f

    init {
        update(context, level)
    }

    override fun draw(canvas: Canvas) {
        background?.draw(canvas)

        // Centering uses this drawable's own height, which is the background's, not the canvas
        // bounds. For example, a 40px-tall background with 24px-tall digits gives y = 8.
        val offsetY = intrinsicHeight
        val leftPadding = paddingLeft
        number?.let {
            val x = leftPadding
            val y = (offsetY - it.intrinsicHeight) / 2f
            canvas.save()
            canvas.translate(x, y)
            it.draw(canvas)
            canvas.restore()
        }
    }

    override fun setAlpha(alpha: Int) {
        background?.alpha = alpha
        number?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background?.colorFilter = colorFilter
        number?.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    fun update(context: Context, level: Int) {
        if (currentLevel == level) {
            return
        }
        val bgId = getLevelBackgroundId(level)
        // A 0 id is skipped, which keeps the previous background.
        if (bgId != currentBackgroundId && bgId != 0) {
            currentBackgroundId = bgId
            background = context.getDrawable(currentBackgroundId)
            // The bounds come from the background's own size because intrinsicWidth and
            // intrinsicHeight delegate to it.
            background?.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        paddingLeft = getPaddingLeft(level)
        number = getLevelIcon(context, level)
        invalidateSelf()
    }

    override fun getIntrinsicWidth(): Int {
        return if(background != null) background!!.intrinsicWidth else 0
    }

    override fun getIntrinsicHeight(): Int {
        return if(background != null) background!!.intrinsicHeight else 0
    }

    private fun getPaddingLeft(level: Int): Float {
        // Fewer digits get more left padding: 18dp for levels below 10, 15dp below 100, and 13dp
        // otherwise.
        return DimensionUtils.dpToPxF(when {
            level < 10 -> 18f
            level < 100 -> 15f
            else -> 13f
        })
    }
}
