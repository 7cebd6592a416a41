/*
 * Callback contract for the start and end of in-row and batch events, count-driven style, and
 * timed showing.
 */
package com.netease.shengbo.gift.queue.slot

interface GiftNumberCallback {
    fun onInRowEvent(start: Boolean, count: Int)
    fun onBatchEvent(start: Boolean, id: Long)
    fun updateStyle(count: Int)
    fun requestShow(duration: Long)
}
