/*
 * Draws a semi-transparent black circle of the host's radius over the avatar while the host is
 * pressed and pressable, clickable or long-clickable is set. drawableStateChanged must be called
 * on press changes to update drawPress, which draw reads.
 */
package com.netease.cloudmusic.avatar

import android.graphics.Canvas
import android.graphics.Paint

class PressDecorator(host: AbsAvatarImage, level: Int) : AbsDecorator<AbsAvatarImage>(host, level) {
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66000000 }
    }

    private var drawPress = false

    // 是否能点击
    var pressable = false

    internal fun drawableStateChanged() {
        val pressed = host.isPressed
        (pressed && (pressable || host.isClickable || host.isLongClickable))
            .also {
                // Invalidates only when the computed press state differs from what is drawn, so
                // repeated state callbacks do not redraw.
                if (drawPress xor it) {
                    drawPress = pressed
                    host.invalidate()
                }
            }
    }

    override fun parseStyle(@AvatarStyle style: Int) {
        // 无需处理
    }

    override fun draw(canvas: Canvas?) {
        if (drawPress) {
            canvas?.drawCircle(
                host.measuredWidth / 2.0f,
                host.measuredHeight / 2.0f,
                host.radius,
                paint
            )
        }
    }
}
