/*
 * Moshi model of a token response. Each field is nullable with a null default, so missing JSON
 * keys stay null, and expireIn is kept as a string.
 */
package com.netease.karaoke

import com.squareup.moshi.Json

data class CloudMusicToken(
    @Json(name = "openId")
    val openId: String? = null,
    @Json(name = "unionId")
    val unionId: String? = null,
    @Json(name = "scope")
    val scope: String? = null,
    @Json(name = "expireIn")
    val expireIn: String? = null,
    @Json(name = "accessToken")
    val accessToken: String? = null,
    @Json(name = "refreshToken")
    val refreshToken: String? = null
)
