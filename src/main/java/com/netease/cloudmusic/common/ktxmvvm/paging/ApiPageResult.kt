/*
 * Records plus page data; more reads page once, on first access.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ApiPageResult<T>(open var page: ApiPage, open var records: List<T>) {
    val more by lazy { page.more }
}
