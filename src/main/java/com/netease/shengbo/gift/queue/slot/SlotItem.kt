/*
 * Base for a queued gift or message entry built from an IM message. Identity is the message type,
 * the user id and `id`. Merging two entries for the same `id` and user adds their counts and keeps
 * the data of the one with the higher `sequence`. Subclasses supply the batch settings and build
 * copies through `makeNewItem`, which `newItem` wraps.
 */
package com.netease.shengbo.gift.queue.slot

import com.netease.shengbo.gift.meta.Packable
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.queue.BasePrior
import com.netease.shengbo.profile.Profile

abstract class SlotItem {

    /**
     * 通常与uniqueId配合使用，（数字为自增可能被重复）
     */
    abstract val id: Long

    /**
     * 本地标记 可能队列中能合并的查看
     */
    var sequence = 0

    /**
     * 本地标记 可用于合并角标的显示
     */
    var num = 0

    /**
     * 收到时间，主要用于排序用
     */
    var receiveTime: Long = 0L

    /**
     * 是否生成 主要用于礼物合并角标不累计
     */
    abstract val isGenerated: Boolean

    /**
     * 用户优先级，目前自己排在第一位，数字越小优先级越高
     */
    var prior = 0

    /**
     * 上次展示时间
     */
    var lastShowTime = 0L

    /**
     * id 这一层太浅了，由userId这个作为最高维度
     */
    var user = Profile(0L)

    /**
     * 处理区分当前消息是否和[other]同一个
     */
    fun isSame(other: SlotItem?): Boolean {
        // Null never matches. All three of type, user id and `id` must be equal, so two entries
        // with the same `id` from different users are different.
        return other != null && type == other.type && user.userId == other.user.userId && id == other.id
    }

    /**
     * 处理区分当前消息是否和[other]同一个礼物，或用户id相同且类型相同，这是最大的范围
     */
    open fun canMerge(other: SlotItem): Boolean {
        return true
    }

    /**
     * Returns false for the same instance, for a different `id` or user, or when `canMerge`
     * refuses. `type` is not compared here. Otherwise the counts add up and the newer sequence
     * wins: this has num 2 and seq 5, other has num 3 and seq 7, giving num 5, seq 7, and other's
     * user and packable.
     */
    fun merge(other: SlotItem): Boolean {
        if (this === other) {
            return false
        }
        if (id != other.id || user.userId != other.user.userId) {
            return false
        }
        if (!canMerge(other)) {
            return false
        }
        // `num` is always summed, even when the other entry is older.
        num += other.num
        val sequence = sequence
        val otherSequence = other.sequence
        if (sequence < otherSequence) {
            user = other.user
            packable = other.packable
            this.sequence = otherSequence
        }
        return true
    }

    /**
     * 是否需要合并，如果是则会router到批量队列
     */
    abstract val isBatch: Boolean

    /**
     * 批量类型的时间长度
     */
    abstract val batchDuration: Long

    /**
     * Key in the form "id_userId", for example id 12 and user 34 give "12_34".
     */
    fun getUniqueId() = "${id}_${user.userId}"

    var packable: Packable? = null

    /**
     * The cast is unchecked because T is erased, so a wrong T is only noticed where the caller
     * uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Packable> getData(): T {
        return packable as T
    }

    /**
     * 消息类型 IM消息类型
     */
    var type: Int = 0

    /**
     * 处理polling，通常为礼物
     */
    abstract val batchType: Int

    abstract fun makeNewItem(count: Int): SlotItem

    constructor()

    /**
     * Copies type, time and user from the message. A null `msg.user` throws here. Entries for the
     * current user get `BasePrior.Self`, and all others get `BasePrior.Other`.
     */
    constructor(msg: AbsMessage) : this() {
        type = msg.type
        receiveTime = msg.time
        user = msg.user!!
        prior = if (user.isMe()) BasePrior.Self else BasePrior.Other
    }

    /**
     * Stamps the new entry with the current wall-clock time as its last show time, after the
     * subclass has built it.
     */
    fun newItem(count: Int): SlotItem {
        val item = makeNewItem(count)
        item.lastShowTime = System.currentTimeMillis()
        return item
    }
}
