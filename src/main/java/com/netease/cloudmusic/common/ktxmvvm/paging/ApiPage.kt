/*
 * Holds one cursor-paged page: its size, the cursor string, and whether more items follow.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPage(val size: Int, val cursor: String, val more: Boolean = false) {
    override fun toString(): String = "ApiPage(size=$size, cursor='$cursor', more=$more)"
}
