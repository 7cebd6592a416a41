/*
 * One gift animation whose fields are filled in after construction; getBottom returns the stored
 * bottom and ignores the context.
 */
package com.netease.shengbo.gift.queue.dynamic

import android.content.Context
import com.netease.shengbo.gift.meta.PartyUserLite
import com.netease.shengbo.im.message.GiftMessage

class DynamicGift (msg: GiftMessage): DynamicAnim<GiftMessage>(msg) {

    var target: PartyUserLite? = null
    var giftName: String? = null
    var num:Int = 0
    var bottom = 0f

    override fun getBottom(context: Context): Float {
        return bottom
    }
}
