/*
 * Serves queue items whose playback is driven by an Animator that subclasses attach listener to.
 * When the animator ends, animationEnd calls the subclass hook, clears current and hands the
 * finished item back through queue.empty. Start, cancel and repeat events are ignored.
 */
package com.netease.shengbo.im.queue.anim

import android.animation.Animator

import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.queue.IQueue
import com.netease.shengbo.im.queue.IQueueServer

/**
 * 基于属性动画动画（[android.animation.Animator]）搭建的队列控制器
 *
 */
abstract class AnimatorServer<IN : AbsMessage, OUT>(
        val queue: IQueue<IN, OUT>
) : IQueueServer<OUT> {
    var current: OUT? = null

    protected var listener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // no-op
        }

        override fun onAnimationEnd(animation: Animator) {
            animationEnd()
        }

        override fun onAnimationCancel(animation: Animator) {
            // no-op
        }

        override fun onAnimationRepeat(animation: Animator) {
            // no-op
        }
    }

    override fun isEmpty(): Boolean {
        return current == null
    }

    /**
     * Clears current without calling onAnimationEnd or queue.empty.
     */
    override fun reset() {
        current = null
    }

    protected abstract fun onAnimationEnd()

    /**
     * There is no null guard here: onAnimationEnd runs even when current is already null, though
     * queue.empty is skipped in that case.
     */
    protected fun animationEnd() {
        val meta = current
        onAnimationEnd()
        current = null
        if (meta != null) {
            queue.empty(meta)
        }
    }
}
