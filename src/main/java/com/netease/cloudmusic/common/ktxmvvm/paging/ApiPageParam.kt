/*
 * Request parameter wrapping one ApiPage; the extra constructor builds that page from its three
 * values.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPageParam(val page: ApiPage) {

    constructor(size: Int, cursor: String, more: Boolean) :
            this(ApiPage(size, cursor, more))
}
