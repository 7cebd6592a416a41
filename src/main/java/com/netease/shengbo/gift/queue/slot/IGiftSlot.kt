package com.netease.shengbo.gift.queue.slot

/**
 * One display slot holding data of type T; the ground queue reads current only when isEmpty() is
 * false and current is non-null.
 */
interface IGiftSlot<T> {

    /**
     * 当前节点的数据
     */
    val current: T?

    /**
     * 当前节点是空的
     */
    fun isEmpty(): Boolean

    /**
     * 自定义当前节点是不是正在连击
     *
     * @param meta 新的礼物数据
     * @return boolean
     */
    fun isInRow(meta: T): Boolean

    /**
     * 自定义节点中的数据是不是同一条信息
     */
    fun isSame(meta: T): Boolean

    /**
     * 数据是否正在合并
     */
    fun isMerging(meta: T): Boolean

    /**
     * 设置数据
     *
     * @param meta 当前节点的数据
     */
    fun setData(meta: T, anim: Boolean, busy: Boolean)

    /**
     * 设置当前节点是连击
     *
     * @param meta 数据
     */
    fun inRow(meta: T, busy: Boolean)

    /**
     * 重置当前节点
     */
    fun reset()
}
