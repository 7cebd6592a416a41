package com.netease.cloudmusic.common.framework2.meta

import com.netease.cloudmusic.common.ktxmvvm.paging.ApiPage

/**
 * A list answer paged by cursor: the list is its itemList. Read from
 * `{"itemList":[...], "page":{"size":20,"cursor":"..","more":true}}` (see KtListWrapperAdapterFactory).
 */
open class KtListWallWrapper<T> : AbstractList<T>() {
    var itemList: List<T> = emptyList()
    var page: ApiPage = ApiPage(0, "", false)

    override val size: Int
        get() = itemList.size

    override fun get(index: Int): T = itemList[index]
}
