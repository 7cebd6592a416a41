/*
 * Base for queued gift animations: it ranks an item at Self priority when its user is the current
 * user and at Other otherwise (a missing user counts as Other), and subclasses supply a bottom
 * offset.
 */
package com.netease.shengbo.gift.queue.dynamic

import android.content.Context
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.queue.BasePrior
import com.netease.shengbo.im.queue.anim.AnimMeta

abstract class DynamicAnim<MSG:AbsMessage>(msg: MSG) : AnimMeta<MSG>(msg) {

    override val prior: Int
        get() {
            return if (user?.isMe() == true) BasePrior.Self else BasePrior.Other
        }

    abstract fun getBottom(context: Context): Float
}
