/*
 * A view that hosts several IAnimClient objects and draws them one after another on its own
 * canvas. Each frame it sorts the clients by layer. It draws only the clients that report
 * themselves dirty, each shifted and clipped to its RenderConfig rect. Layout, drawable callbacks
 * and teardown are passed on to every bound client.
 */
package com.netease.shengbo.im.queue.anim.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import java.util.Collections
import java.util.Comparator

class AnimCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    // Higher layers are drawn first
    private val comparator: Comparator<IAnimClient> by lazy {
        Comparator { o1, o2 ->
            o2.config.layer - o1.config.layer
        }
    }

    private val clients = ArrayList<IAnimClient>()

    override fun onDraw(canvas: Canvas) {
        Collections.sort(clients, comparator)

        clients.forEach {
            // A client that has not called notifyInvalidate since its last draw is skipped for
            // this frame.
            if (!it.isInvalidate()) return@forEach

            canvas.save()
            val config = it.config
            val clipRect = config.rect
            // Clients draw in local coordinates, where (0,0) is the top-left corner of their rect.
            canvas.translate(
                clipRect.left.toFloat(),
                clipRect.top.toFloat()
            )
            // A width or height of zero or less falls back to the whole view. For example,
            // Rect(0,0,0,0) clips to measuredWidth by measuredHeight, while Rect(10,20,110,70)
            // clips to 100 by 50 after the translate.
            canvas.clipRect(
                0,
                0,
                if (clipRect.width() <= 0) measuredWidth else clipRect.width(),
                if (clipRect.height() <= 0) measuredHeight else clipRect.height()
            )
            it.draw(canvas)
            canvas.restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        clients.forEach {
            it.onLayout(changed, left, top, right, bottom)
        }
    }

    fun bind(client: IAnimClient) {
        // A repeated bind is ignored, so client.bind runs once for each client.
        if (clients.contains(client)) return
        clients.add(client)
        client.bind(this)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        clients.forEach {
            it.invalidateDrawable(drawable)
        }
    }

    /**
     * Returns true as soon as any client accepts the drawable. Otherwise the View default decides.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        clients.forEach {
            if (it.verifyDrawable(who))
                return true
        }
        return super.verifyDrawable(who)
    }

    /**
     * Each client is destroyed and then dropped, so clients must be bound again before the view
     * can draw them.
     */
    fun destroy(){
        clients.forEach {
            it.destroy()
        }
        clients.clear()
    }
}
