/*
 * Priority queue that turns gift messages into animations and plays them one at a time, either on
 * the canvas adapter or on the video adapter. A message must pass validate, and then parseMessage
 * builds the animation through GiftFactory. doEnqueue splits a cluster into its parts, and
 * toServer hands out an item only when every server and the video adapter are idle. Each adapter
 * reports a finished item through empty, and room events start or stop the queue through inOrExit.
 */
package com.netease.shengbo.gift.queue.dynamic

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.netease.shengbo.R
import com.netease.shengbo.gift.queue.dynamic.factory.GiftFactory
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.MsgType
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.im.queue.PriorityQueue
import com.netease.shengbo.im.queue.anim.ui.AnimCanvasView
import com.netease.shengbo.live.vm.RoomEvent

class DynamicAnimQueue(container: ViewGroup) :
    PriorityQueue<AbsMessage, DynamicAnim<*>, DynamicGiftAdapter>(102),
    Observer<RoomEvent> {
    /**
     * Created on first access, and the first toServer, reset or destroy call triggers that access.
     */
    private val videoAdapter: DynamicVideoAdapter by lazy { DynamicVideoAdapter(this, container) }
    private val giftFactory: GiftFactory by lazy { GiftFactory() }

    init {
        // Non-video gifts (Lottie, SVGA, animated WebP) are drawn by one adapter on the room's
        // animation canvas, which sits in the container.
        val giftAdapter = DynamicGiftAdapter(this)
        servers.add(giftAdapter)
        container.findViewById<AnimCanvasView>(R.id.animationCanvas)?.bind(giftAdapter)
    }

    /**
     * A null event is ignored; otherwise the event's enter flag decides between entering and
     * exiting.
     */
    override fun onChanged(t: RoomEvent?) {
        t?.let { inOrExit(it.enter) }
    }

    /**
     * Rejects messages with no user, and gift messages that should not be shown or that have no
     * animation; other message types pass here and are dropped later by parseMessage.
     */
    override fun validate(msg: AbsMessage): Boolean {
        if (msg.user == null) return false
        if (msg is GiftMessage) {
            if (!msg.needShow()) return false
            // 过滤没有动效的礼物
            if (!msg.hasAnim()) return false
        }
        return true
    }

    /**
     * The early returns mean nothing new starts while any animation is playing, so at most one
     * runs at a time across the canvas and video adapters.
     */
    private fun toServerInner(meta: DynamicAnim<*>): Boolean {
        // 任意队列不为空
        servers.forEach { if (!it.isEmpty()) return false }
        // 视频正在播放
        if (!videoAdapter.isEmpty()) return false
        if (meta.isVideo()) {
            return if (videoAdapter.isEmpty()) {
                videoAdapter.serve(meta)
                true
            } else {
                false
            }
        }
        // Non-video items are handed to the base class's dispatch.
        return super.toServer(meta)
    }

    /**
     * After each dispatch attempt the showing flag is raised if anything is playing, even when
     * this item was not the one served.
     */
    override fun toServer(out: DynamicAnim<*>): Boolean {
        val serve = toServerInner(out)
        if (!isAllEmpty()) {
            notifyShowing(true)
        }
        return serve
    }

    override fun parseMessage(msg: AbsMessage): DynamicAnim<*>? {
        // Only Gift_Present messages produce an animation, and the cast relies on that type always
        // arriving as a GiftMessage.
        if (msg.type != MsgType.Gift_Present) return null
        return giftFactory.create(msg as GiftMessage)
    }

    /**
     * Adapters call this when their item finishes; after the base bookkeeping, the showing flag
     * drops only once every adapter is idle.
     */
    override fun empty(meta: DynamicAnim<*>) {
        super.empty(meta)
        if (isAllEmpty()) {
            // 队列已为空
            notifyShowing(false)
        }
    }

    /**
     * The cluster wrapper itself is never queued; each DynamicGift part is queued and scheduled on
     * its own.
     */
    override fun doEnqueue(meta: DynamicAnim<*>) {
        if (meta is DynamicClusterGift) {
            meta.cluster.forEach { super.doEnqueue(it) }
        } else {
            super.doEnqueue(meta)
        }
    }

    /**
     * Clears the base queue state, then stops and hides any playing video.
     */
    override fun reset() {
        super.reset()
        videoAdapter.reset()
    }

    override fun destroy() {
        videoAdapter.destroy()
    }

    fun showToast(meta: DynamicAnim<*>?) {
        if (meta == null) return
    }

    private fun isAllEmpty(): Boolean {
        // 任意队列不为空
        var isEmpty = true
        servers.forEach { if (!it.isEmpty()) isEmpty = false }
        // 视频正在播放
        if (!videoAdapter.isEmpty()) isEmpty = false
        return isEmpty
    }


    /**
     * Records whether anything is on screen; notifyShowing writes it only when the value changes.
     */
    private var showing = false
    private fun notifyShowing(show: Boolean) {
        if (showing != show) {
            showing = show
        }
    }
}
