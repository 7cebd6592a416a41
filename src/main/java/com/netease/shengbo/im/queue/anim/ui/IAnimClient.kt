/*
 * The contract between AnimCanvasView and what it draws. The view reads config for placement and
 * ordering, and calls isInvalidate before each draw. It also passes on layout, drawable
 * invalidation and destroy.
 */
package com.netease.shengbo.im.queue.anim.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable

interface IAnimClient {
    val config: RenderConfig
    fun bind(surface: AnimCanvasView)
    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    }

    /**
     * draw
     */
    fun draw(canvas: Canvas)

    fun isInvalidate(): Boolean

    fun invalidateDrawable(drawable: Drawable)

    fun verifyDrawable(drawable: Drawable): Boolean

    fun destroy()
}
