/*
 * Base class for clients drawn on an AnimCanvasView. It stores the surface it is bound to and a
 * dirty flag. notifyInvalidate sets the flag and draw clears it, so the view redraws a client only
 * after that client asks to be redrawn. Subclasses that override draw must call super.draw.
 */
package com.netease.shengbo.im.queue.anim.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.annotation.CallSuper

abstract class AbsAnimController : IAnimClient {
    private var wasInvalidate = false
    lateinit var surface: AnimCanvasView

    override fun bind(surface: AnimCanvasView) {
        this.surface = surface
    }

    protected fun notifyInvalidate() {
        surface.invalidate()
        wasInvalidate = true
    }

    /**
     * The zero rect makes the view clip this client to its full measured size, and the client
     * draws on layer 1.
     */
    override val config: RenderConfig = RenderConfig(Rect(0, 0, 0, 0), 1)

    override fun isInvalidate(): Boolean {
        return wasInvalidate
    }

    override fun invalidateDrawable(drawable: Drawable) {
        if (!verifyDrawable(drawable)) {
            return
        }
        notifyInvalidate()
    }

    @CallSuper
    override fun draw(canvas: Canvas) {
        wasInvalidate = false
    }
}
