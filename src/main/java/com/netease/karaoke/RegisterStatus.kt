/*
 * Holds two JSON flags, each nullable and null by default.
 */
package com.netease.karaoke

import com.squareup.moshi.Json

data class RegisterStatus(
    @Json(name = "isExisted")
    val isExisted: Boolean? = null,
    @Json(name = "hasPassword")
    val hasPassword: Boolean? = null
)
