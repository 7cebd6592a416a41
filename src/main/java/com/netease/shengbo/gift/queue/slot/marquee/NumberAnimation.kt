/*
 * Contract for an animated number display: set or animate numbers, run, reset or cancel, and
 * report progress through an animator listener.
 */
package com.netease.shengbo.gift.queue.slot.marquee

import android.animation.Animator

interface NumberAnimation {
    fun onAttach()
    fun setNumber(number: Int)
    fun setNumber(from: Int, to: Int, state: Int)
    fun setUp(startNum: Int, duration: Long)
    fun start()
    fun reset()
    fun setAnimatorListener(listener: Animator.AnimatorListener)
    fun getDuration(): Long
    fun cancel()
}
