/*
 * Filters gift messages into a queue whose only slot is the given holder. validate accepts only
 * GiftMessages that have a user, a non-dynamic gift and needShow true, and parseMessage wraps them
 * in GiftSlotItem. canMessageEnqueue reports whether the same gift from the same user is showing
 * in the slot or was queued recently.
 */
package com.netease.shengbo.gift.queue.slot

import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.message.GiftMessage

class GroundSlotQueue(slotHolder: SimpleSlotHolder) : AbsSlotQueue(true, 1) {
    init {
        slots.add(slotHolder)
    }

    override fun onSlotChanged(show: Boolean, num: Int) {
    }

    override fun validate(msg: AbsMessage): Boolean {
        if (msg !is GiftMessage) {
            return false
        }
        if (msg.user == null) {
            return false
        }
        val gift = msg.gift
        if (gift.isDynamic()) {
            return false
        }
        if (!msg.needShow()) {
            return false
        }
        return true
    }

    override fun parseMessage(msg: AbsMessage): SlotItem? {
        return GiftSlotItem(msg as GiftMessage)
    }

    fun canMessageEnqueue(msg: GiftMessage): Boolean {
        val gift = msg.gift
        val user = msg.user
        slots.forEach { slot ->
            val current = slot.current
            if (slot.isEmpty() || current == null) {
                return@forEach
            }
            val mGift = current.getData<Gift>()
            val mUser = current.user
            // A message with no user is compared against userId 0.
            if (mGift.id == gift.id && mUser.userId == (user?.userId ?: 0)) {
                return true
            }
        }
        queue.forEach { item ->
            val mGift = item.getData<Gift>()
            val mUser = item.user
            if (mGift.id == gift.id && mUser.userId == (user?.userId ?: 0)) {
                // 队列中的同一礼物只在 3 秒内有效
                if (item.receiveTime + 3000L > msg.time) {
                    return true
                }
            }
        }
        return false
    }
}
