/*
 * Routes slot items into a bounded set of display slots. doEnqueue stamps each item with a
 * sequence number and then does one of three things: it merges the item into a slot that accepts
 * it in a row, it fills an empty or newly prepared slot, or it holds the item in queue. When a
 * slot empties, onEmpty parks the slot's item in a pool and scheduleNext drains the queue in
 * priority and arrival order. A pooled item seen again within 30 seconds is resumed instead of
 * starting fresh. checkSlotIsShowing reports the highest occupied slot through onSlotChanged.
 */
package com.netease.shengbo.gift.queue.slot

import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.queue.AbsChatQueue

import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

abstract class AbsSlotQueue constructor(private val fromBottom: Boolean, private val slotNum: Int) :
    AbsChatQueue<AbsMessage, SlotItem>(
        102
    ) {

    companion object {
        const val DEBUG = false
        const val TAG_QUEUE = "GiftSlotQueue"
        const val BUSY_QUEUE_LEN = 5
    }

    protected val queue: MutableList<SlotItem> = mutableListOf()
    protected var queueLen: Int = 0
    protected var queueLengthChanged: Boolean = false
    /**
     * Holds items from emptied slots or failed enqueues for up to 30 s, so that a repeat of the
     * same gift can resume from them.
     */
    protected val pool: MutableList<SlotItem> = mutableListOf()
    protected val slots: ArrayList<IGiftSlot<SlotItem>> = ArrayList()

    /**
     * Starts at -1, so the first checkSlotIsShowing call always reports, because its result is at
     * least 0.
     */
    protected var showingSlot: Int = -1

    private val tmpMap = HashMap<String, SlotItem>()

    override fun doEnqueue(meta: SlotItem) {
        meta.apply {
            sequence = sequenceGenerator.incrementAndGet()
        }
        // locked means some slot already shows the same gift without taking this item in a row;
        // such an item just waits in queue and does not mark the length as changed.
        var locked = false
        val lastIndex = slots.size - 1
        for (i in lastIndex downTo 0) {
            // With fromBottom set, the scan starts at the last slot index; otherwise it starts at
            // index 0.
            val slotPos = if (fromBottom) i else lastIndex - i
            val slot = slots[slotPos]
            if (slot.isInRow(meta)) {
                slot.inRow(meta, false)
                return
            }
            locked = locked || slot.isSame(meta)
        }
        if (!locked) {
            for (slotPos in lastIndex downTo 0) {
                val pos = if (fromBottom) slotPos else lastIndex - slotPos
                val slot = slots[pos]
                if (slot.isEmpty()) {
                    checkPoolAndSet(meta, slot, "Empty", false)
                    checkSlotIsShowing()
                    return
                }
            }
            if (slots.size < slotNum) {
                val slot = prepareSlot()
                if (slot != null) {
                    checkPoolAndSet(meta, slot, "New", false)
                    checkSlotIsShowing()
                }
                return
            }
        }
        if (!locked) {
            queueLengthChanged = true
        }
        queue.add(meta)
    }

    open fun prepareSlot(): IGiftSlot<SlotItem>? {
        return null
    }

    private fun checkPool(target: SlotItem): SlotItem? {
        val it = pool.iterator()
        var result: SlotItem? = null
        val now = System.currentTimeMillis()
        while (it.hasNext()) {
            val lastItem = it.next()
            val lastTime = lastItem.lastShowTime
            //超过三十秒，从缓存中删除
            if (now - lastTime > 30 * 1000) {
                it.remove()
            } else {
                // Several pooled matches are merged into the last one found, which is removed from
                // the pool and returned.
                if (lastItem.isSame(target)) {
                    result?.let { lastItem.merge(it) }
                    result = lastItem
                    it.remove()
                }
            }
        }
        // A pooled item whose num is not above 0 is not resumed.
        if (result != null && result!!.num <= 0) {
            return null
        }
        return result
    }

    private fun checkPoolAndSet(msg: SlotItem, slot: IGiftSlot<SlotItem>, source: String, busyQueue: Boolean) {
        val lastItem = checkPool(msg)
        // A pooled match is restored into the slot and the new item joins it in a row; without a
        // match, an item with num 0 or less leaves the slot empty.
        if (lastItem != null) {
            slot.setData(lastItem, false, false)
            slot.inRow(msg, busyQueue)
        } else {
            if (msg.num > 0) {
                slot.setData(msg, true, busyQueue)
            }
        }
    }

    fun onEmpty(gm: SlotItem?, lastId: Long, afterBatch: Boolean) {
        if (gm != null && !afterBatch) {
            pool.add(gm)
        }
        scheduleNext(gm, lastId, afterBatch)
        checkSlotIsShowing()
    }

    /**
     * Example: the queue holds A, A and B while a slot shows A; tmpMap holds A and B, sameNum is
     * 1, so the length is 1. The result is cached until queueLengthChanged is set again.
     */
    fun getQueueLength(): Int {
        if (queueLengthChanged) {
            /**
             * 计算队列中有多少个不同id的礼物
             */
            tmpMap.clear()
            queue.forEach {
                tmpMap[it.getUniqueId()] = it
            }

            /**
             * 去掉队列最新的礼物与slot中礼物id相同的数量，避免重复计算
             */
            var sameNum = 0
            tmpMap.entries.forEach {
                val msg = it.value
                var pos = slots.size
                while (--pos >= 0) {
                    val slot = slots[pos]
                    if (slot.isSame(msg)) {
                        sameNum++
                        return@forEach
                    }
                }
            }
            queueLen = tmpMap.size - sameNum
            queueLengthChanged = false
            tmpMap.clear()
        }
        return queueLen
    }

    fun enqueueFail(msg: AbsMessage) {
        parseMessage(msg)?.let {
            it.lastShowTime = System.currentTimeMillis()
            pool.add(it)
        }
    }

    private fun scheduleNext(lastItem: SlotItem?, lastId: Long, afterBatch: Boolean) {
        val length = queue.size
        queueLengthChanged = true
        // Busy means more than 6 distinct waiting gifts; after a batch, in-row calls are never
        // passed busy.
        val busyQueue = getQueueLength() > BUSY_QUEUE_LEN + 1
        var lastId = lastId
        if (queue.size > 0) {
            Collections.sort(queue, priorComparator)
            val iterator = queue.iterator()
            iterator.forEach { msg ->
                for (i in slots.indices) {
                    val slot = slots[i]
                    var inRowById = slot.isMerging(msg) && !msg.isBatch
                    // When lastId is positive, only the item with that id may join a merging slot,
                    // and only the first join uses it, since lastId is then cleared.
                    if (lastId > 0 && msg.id != lastId) {
                        inRowById = false
                    }
                    if (slot.isInRow(msg) || inRowById) {
                        lastId = -1
                        slot.inRow(msg, busyQueue && !afterBatch)
                        iterator.remove()
                        return@forEach
                    } else if (slot.isSame(msg)) {
                        // already shown in a slot, keep it queued
                        return@forEach
                    }
                }
                // An unmatched item goes to the first empty slot by index, regardless of
                // fromBottom; with no empty slot it stays queued.
                for (slot in slots) {
                    if (slot.isEmpty()) {
                        checkPoolAndSet(msg, slot, "Schedule", busyQueue)
                        iterator.remove()
                        break
                    }
                }
            }
        }
        if (queue.size != length) {
            queueLengthChanged = true
        }
    }

    fun reset() {
        slots.forEach {
            it.reset()
        }
        queue.clear()
        queueLen = 0
        queueLengthChanged = false
        pool.clear()
        checkSlotIsShowing()
    }

    private val sequenceGenerator = AtomicInteger()
    /**
     * Orders by prior ascending, then by sequence, so among equal priors earlier enqueues come
     * first; e.g. sequences 7 and 4 with equal prior sort 4 before 7.
     */
    private val priorComparator = Comparator<SlotItem> { o1: SlotItem, o2: SlotItem ->
        if (o1.prior == o2.prior) {
            if (o1.sequence == o2.sequence) {
                0
            } else {
                if (o1.sequence - o2.sequence < 0) -1 else 1
            }
        } else {
            o1.prior - o2.prior
        }
    }

    private fun checkSlotIsShowing() {
        // max becomes one past the highest non-empty slot index: with slots 0 to 2 and only slot 1
        // filled it is 2, and with all slots empty it is 0.
        var max = 0
        val size = slots.size
        for (i in 0 until size) {
            val slot = slots[i]
            if (!slot.isEmpty()) {
                max = max.coerceAtLeast(i + 1)
            }
        }
        if (showingSlot != max) {
            showingSlot = max
            onSlotChanged(max > 0, max)
        }
    }

    abstract fun onSlotChanged(show: Boolean, num: Int)
}
