/*
 * Holds profile values read from JSON by Moshi; each @Json key matches its property name.
 */
package com.netease.karaoke

import com.squareup.moshi.Json

/**
 * Every field is nullable and defaults to null.
 */
data class PresetProfile(
    @Json(name = "birthday")
    val birthday: Long? = null,
    @Json(name = "avatarNosKey")
    val avatarNosKey: String? = null,
    @Json(name = "gender")
    val gender: Int? = null,
    @Json(name = "avatarUrl")
    val avatarUrl: String? = null,
    @Json(name = "nickname")
    val nickname: String? = null
)
