/*
 * Plays a gift's intro animation for each GiftInitMeta the queue hands over. The gift icon is
 * loaded as WebP and drawn by a GiftInitDrawable, which is the background of a view inflated into
 * the container on first use. serve records the meta in current and starts the load. A successful
 * load starts the drawable on a posted runnable, while a failed load or a null current ends the
 * animation at once. onAnimationEnd hides the view, and reset detaches it and stops the drawable,
 * so the next serve builds both again.
 */
package com.netease.shengbo.gift.queue.init

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.drawable.ScaleTypeDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.netease.cloudmusic.ditto.structure.DittoConst
import com.netease.cloudmusic.ditto.structure.ImageListener
import com.netease.cloudmusic.ditto.structure.ImageLoader
import com.netease.cloudmusic.ditto.structure.LoadRequest
import com.netease.shengbo.R
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.im.queue.IQueue
import com.netease.shengbo.im.queue.anim.AnimatorServer

class GiftInitServer constructor(queue: IQueue<GiftMessage, GiftInitMeta>, val container: ConstraintLayout) :
    AnimatorServer<GiftMessage, GiftInitMeta>(queue) {

    private var root: LinearLayout? = null
    private lateinit var canvas: View
    private lateinit var drawable: GiftInitDrawable
    private var DEBUG = false
    private val TAG = "GiftInitServer"

    override fun serve(t: GiftInitMeta) {
        // Both load callbacks and the posted runnable read current again, so if it is null by then
        // the item is ended instead of drawn.
        current = t
        initViewIfNeed()
        ImageLoader.get().load(
            LoadRequest.load(DittoConst.ResourceType.Webp)
                .url(t.gift.iconUrl())
                .md5(t.gift.iconMd5())
                .checkMd5(false)
                .listener(object : ImageListener(container.context) {
                    override fun onLoadSuccess(request: LoadRequest, drawable: Drawable) {
                        if (current != null) {
                            // FIT_START scales the icon to fit its bounds, keeping its aspect
                            // ratio and aligning it to the top-left corner.
                            val drawableScale = ScaleTypeDrawable(drawable, ScalingUtils.ScaleType.FIT_START)
                            doStartAnim(drawableScale)
                        } else {
                            animationEnd()
                        }
                    }

                    override fun onLoadFailed(request: LoadRequest, throwable: Throwable) {
                        animationEnd()
                    }
                })
        )
    }

    private fun doStartAnim(drawable: Drawable) {
        if (DEBUG) {
            Log.d(TAG, "doStartAnim")
        }
        root?.let {
            it.visibility = View.VISIBLE
            // The start is posted so that it runs on a later pass of the view's message loop,
            // after the view has been made visible.
            it.post(object : Runnable {
                override fun run() {
                    val meta = current
                    if (meta != null) {
                        // The qualified this is needed because the parameter drawable shadows the
                        // field of the same name.
                        this@GiftInitServer.drawable.start(meta.animTargets, drawable)
                    } else {
                        animationEnd()
                    }
                }
            })
        }
    }

    override fun reset() {
        super.reset()
        if (DEBUG) {
            Log.d(TAG, "reset")
        }
        root?.let {
            container.removeView(it)
            // drawable is lateinit and is set in the same step as root, so it is only read while
            // root is non-null.
            if (drawable.isRunning) {
                drawable.stop()
            }
            root = null
        }
    }

    override fun onAnimationEnd() {
        if (DEBUG) {
            Log.d(TAG, "onAnimationEnd")
        }
        root?.let {
            it.visibility = View.GONE
        }
    }

    private fun initViewIfNeed() {
        root?.let {
            return
        }
        root = LayoutInflater.from(container.context)
            .inflate(R.layout.layout_gift_init_container, container, false) as LinearLayout
        container.addView(root)
        canvas = root!!.findViewById(R.id.giftInitCanvas)
        drawable = GiftInitDrawable()
        drawable.setListener(listener)
        canvas.background = drawable
    }

    /**
     * Fades the view to half opacity over 300 ms when show is true, and back to full opacity
     * otherwise; nothing happens before a view has been inflated.
     */
    fun onShowing(show: Boolean, num: Int) {
        root?.let {
            if (show) {
                it.animate().alpha(0.5f).apply {
                    duration = 300
                }
            } else {
                it.animate().alpha(1f).apply {
                    duration = 300
                }
            }
        }
    }
}
