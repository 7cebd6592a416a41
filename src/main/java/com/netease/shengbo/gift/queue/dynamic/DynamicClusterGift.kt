/*
 * Wraps several DynamicGift parts from one gift message, and the queue enqueues the parts rather
 * than the wrapper.
 */
package com.netease.shengbo.gift.queue.dynamic

import android.content.Context
import com.netease.shengbo.im.message.GiftMessage

class DynamicClusterGift(msg: GiftMessage, val cluster: List<DynamicGift>) :
    DynamicAnim<GiftMessage>(msg) {
    override fun getBottom(context: Context): Float {
        return 0f
    }
}
