/*
 * Slot queue item for gifts, built either from a GiftMessage or from copied fields. Its id, batch
 * duration and batch flag come from the gift data's batch info for its batch level.
 */
package com.netease.shengbo.gift.queue.slot

import com.netease.shengbo.gift.meta.BatchInfo
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.meta.Packable
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.im.queue.BasePrior
import com.netease.shengbo.profile.Profile

class GiftSlotItem : SlotItem {

    override val batchType: Int
    private val generated: Boolean

    override val isGenerated: Boolean
        get() = generated

    override val batchDuration: Long
        get() {
            val g = getData<Gift>()
            val batchInfo: BatchInfo? = g.getBatchInfo(batchType)
            // Without batch info for the level, the duration is one second per level; e.g. level 3
            // gives 3000 ms.
            return batchInfo?.showTime ?: batchType * 1000L
        }

    /**
     * Copies the sender, receive time, batch level, generated flag and gift with a new count,
     * using the fixed type 102.
     */
    override fun makeNewItem(count: Int): SlotItem {
        return GiftSlotItem(
            102,
            receiveTime,
            user,
            count,
            batchType,
            generated,
            packable
        )
    }

    override val id: Long
        get() = packable?.id ?: 0

    constructor(msg: GiftMessage) : super(msg) {
        packable = msg.gift
        batchType = msg.batchLevel
        generated = msg.isGenerated()
        num = msg.count
    }

    constructor(
        type: Int,
        receiveTime: Long,
        user: Profile,
        count: Int,
        batchType: Int,
        generated: Boolean,
        packable: Packable?
    ) : super() {
        this.type = type
        this.receiveTime = receiveTime
        this.user = user
        // Items from a user whose isMe() is true get priority Self, and all others get Other.
        prior = if (user.isMe()) BasePrior.Self else BasePrior.Other
        this.batchType = batchType
        this.generated = generated
        this.packable = packable
        num = count
    }

    override val isBatch: Boolean
        get() {
            val g = getData<Gift>()
            val batchInfo: BatchInfo? = g.getBatchInfo(batchType)
            // Missing batch info counts as num 1, so the item is a batch only when the info's num
            // differs from 1.
            return (batchInfo?.num ?: 1) != 1
        }
}
