package com.netease.cloudmusic.common.framework2.meta

/**
 * A list answer that says whether a further page exists: the list is its itemList. Read from
 * `{"itemList":[...], "hasMore":true, ...}` (see KtListWrapperAdapterFactory).
 */
open class KtListWrapper<T> : AbstractList<T>() {
    var itemList: List<T> = emptyList()
    var hasMore: Boolean = false

    override val size: Int
        get() = itemList.size

    override fun get(index: Int): T = itemList[index]
}
