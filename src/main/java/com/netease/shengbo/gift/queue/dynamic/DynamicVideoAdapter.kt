/*
 * Plays video gifts one at a time in an AlphaVideoTextureView, which it adds to the container on
 * demand. serve records the current item, loads the file through ImageLoader and starts playback
 * when the load succeeds. Completion or a failed load hides the view, clears current and reports
 * back through queue.empty. destroy removes the view, and it also runs once IDLE_TIME passes with
 * no new video.
 */
package com.netease.shengbo.gift.queue.dynamic

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.netease.cloudmusic.ditto.structure.DittoConst
import com.netease.cloudmusic.ditto.structure.ImageListener
import com.netease.cloudmusic.ditto.structure.ImageLoader
import com.netease.cloudmusic.ditto.structure.LoadRequest
import com.netease.shengbo.gift.queue.dynamic.video.AlphaVideoTextureView
import com.netease.shengbo.im.queue.IQueueServer

class DynamicVideoAdapter(val queue: DynamicAnimQueue, val container: ViewGroup) :
    IQueueServer<DynamicAnim<*>> {

    companion object {
        private const val DEBUG = true
        private const val TAG = "DynamicVideoAdapter"
        private const val IDLE_TIME = 60000L
    }

    private var current: DynamicAnim<*>? = null
    private var texture: AlphaVideoTextureView? = null

    /**
     * The queue reads this as the video-busy signal, and it becomes true as soon as current is
     * cleared.
     */
    override fun isEmpty(): Boolean {
        return current == null
    }

    private val listener = object : AlphaVideoTextureView.OnVideoListener {
        override fun onVideoStart() {
            queue.showToast(current)
        }

        override fun onVideoFinished() {
            animationEnd()
        }
    }

    /**
     * Only the first finish or failure for an item reaches queue.empty. current is cleared before
     * that call, so isEmpty is already true while the queue reacts, and the idle timer is armed.
     */
    private fun animationEnd() {
        if (current == null) return
        texture?.visibility = View.INVISIBLE
        val meta = current
        current = null
        container.postDelayed(idleRunnable, IDLE_TIME)
        if (meta != null) queue.empty(meta)
    }

    // Releases the video view once it has been idle for IDLE_TIME
    private val idleRunnable = Runnable {
        if (current == null) destroy()
    }

    override fun serve(t: DynamicAnim<*>) {
        // Cancels a pending idle release so the view is not destroyed under the new video.
        container.removeCallbacks(idleRunnable)
        // The view is created once and reused for later videos until destroy drops it.
        if (texture == null) {
            texture = AlphaVideoTextureView(container.context)
            texture?.setListener(listener)
            container.addView(texture, ViewGroup.LayoutParams(0, 0))
        }
        current = t
        // The url and md5 come from the animation item, and MD5 verification is turned off for
        // this load.
        val request = LoadRequest.load(DittoConst.ResourceType.File).url(t.url).md5(t.md5)
            .checkMd5(false).listener(object : ImageListener(container.context) {

            override fun onLoadSuccess(request: LoadRequest, drawable: Drawable?) {
                if (DEBUG) Log.d(TAG, "onLoadSuccess")
                texture?.visibility = View.VISIBLE
                // Playback runs from request.local, and the view stays visible until the video
                // finishes.
                texture?.start(request.local)
            }

            override fun onLoadFailed(request: LoadRequest, throwable: Throwable?) {
                if (DEBUG) Log.d(TAG, "onLoadFailed", throwable)
                animationEnd()
            }
        })
        ImageLoader.get().load(request)
    }

    /**
     * Stops and hides the view but keeps it attached; unlike animationEnd, this does not call
     * queue.empty or arm the idle timer.
     */
    override fun reset() {
        texture?.also {
            it.visibility = View.INVISIBLE
            it.reset()
        }
        current = null
    }

    /**
     * Releases and detaches the view and cancels the idle timer, so the next serve builds a fresh
     * view.
     */
    fun destroy() {
        texture?.also {
            it.destroy()
            container.removeView(texture)
            texture = null
        }
        current = null
        container.removeCallbacks(idleRunnable)
    }
}
