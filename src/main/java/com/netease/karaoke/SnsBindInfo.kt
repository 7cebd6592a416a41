/*
 * Holds a record mapped from JSON by Moshi, with four nullable strings and an integer type.
 */
package com.netease.karaoke

import com.squareup.moshi.Json

/**
 * Only type is non-null, and it defaults to zero.
 */
data class SnsBindInfo(
    @Json(name = "showName")
    val showName: String? = null,
    @Json(name = "accountName")
    val accountName: String? = null,
    @Json(name = "createTime")
    val createTime: String? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "type")
    val type: Int = 0
)
