/*
 * Process-wide entry point that lazily creates one GiftController and a GiftDispatcher2 bound to
 * it. Gift lookups go to the controller and sends go to the dispatcher.
 */
package com.netease.shengbo.gift

import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.send.GiftDispatcher2
import com.netease.shengbo.gift.send.GiftObserver
import com.netease.shengbo.gift.send.GiftSender

object GiftManager {

    val controller by lazy {
        GiftController()
    }

    val dispatcher by lazy {
        GiftDispatcher2(controller)
    }

    fun getGift(id: Long): Gift? = controller.getGift(id)

    fun send(sender: GiftSender, ob: GiftObserver) = dispatcher.sendGift(sender, ob)

}
