package com.netease.shengbo.gift.queue.slot

import com.netease.shengbo.gift.meta.BatchInfo
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.meta.Packable
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.profile.Profile

class GiftSlotItem : SlotItem {

    private val batchType: Int
    private val generated: Boolean

    override fun getBatchType(): Int {
        return batchType
    }

    override fun isGenerated(): Boolean {
        return generated
    }

    override fun getBatchDuration(): Long {
        val g = getData() as Gift
        val batchInfo: BatchInfo? = g.getBatchInfo(batchType)
        // Without batch info, the show time is batchType seconds; for example, 3 gives 3000 ms.
        return batchInfo?.getShowTime() ?: batchType * 1000L
    }

    /**
     * Copies this item with a new count. Type is fixed at 102 and priority is recomputed from the
     * user.
     */
    override fun makeNewItem(count: Int): SlotItem {
        return GiftSlotItem(
            102,
            getReceiveTime(),
            getUser(),
            count,
            batchType,
            generated,
            getPackable()
        )
    }

    override fun getId(): Long {
        // Returns 0 when no packable is set.
        return getPackable()?.getId() ?: 0
    }

    constructor(msg: GiftMessage) : super(msg) {
        setPackable(msg.getGift())
        batchType = msg.getBatchLevel()
        generated = msg.isGenerated()
        setNum(msg.getCount())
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
        setType(type)
        setReceiveTime(receiveTime)
        setUser(user)
        // Own gifts get prior 100, which sorts them ahead of others at 101.
        setPrior(if (user.isMe()) 100 else 101)
        this.batchType = batchType
        this.generated = generated
        setPackable(packable)
        setNum(count)
    }

    override fun isBatch(): Boolean {
        val g = getData() as Gift
        val batchInfo: BatchInfo? = g.getBatchInfo(batchType)
        // Missing batch info counts as num 1, which means not a batch.
        return (batchInfo?.getNum() ?: 1) != 1
    }
}
