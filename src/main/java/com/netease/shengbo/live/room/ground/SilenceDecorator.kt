/*
 * Draws a silence icon at the bottom-right corner of an avatar while show is true; the host is
 * invalidated only when show actually changes.
 */
package com.netease.shengbo.live.room.ground

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.netease.cloudmusic.avatar.AbsDecorator
import com.netease.shengbo.R
import com.netease.shengbo.ui.avatar.AvatarImage

class SilenceDecorator(host: AvatarImage, level: Int) : AbsDecorator<AvatarImage>(host, level) {
    val drawable: Drawable by lazy { host.context.getDrawable(R.drawable.icon_silence_16) }

    var show = false
        set(value) {
            if (field != value) {
                field = value
                host.invalidate()
            }
        }


    override fun draw(canvas: Canvas?) {
        if (!show) {
            return
        }
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Size plus half the leftover space gives the right and bottom edges of the centred avatar
        // square; subtracting the icon's size keeps the icon inside that corner after the
        // translate.
        val left = host.size + (host.measuredWidth - host.size) / 2f - drawable.intrinsicWidth
        val top = host.size + (host.measuredHeight - host.size) / 2f - drawable.intrinsicHeight
        canvas?.apply {
            save()
            translate(left, top)
            drawable.draw(canvas)
            restore()
        }
    }

    override fun parseStyle(style: Int) {
    }
}
