package com.netease.cloudmusic.common.framework2.meta

/**
 * The page asked for by a paged request, sent as JSON (e.g. the "page" field):
 * page/size for page numbers, from/to/size for offsets, cursor for cursor paging.
 */
class PageData(
    var page: Int? = null,
    var size: Int? = null,
    var from: Int? = null,
    var to: Int? = null
) {
    @set:JvmName("assignCursor")
    var cursor: String? = null

    fun setCursor(cursor: String?) {
        this.cursor = cursor
    }

    override fun toString(): String = "PageData(page=$page, size=$size, from=$from, to=$to, cursor=$cursor)"
}
