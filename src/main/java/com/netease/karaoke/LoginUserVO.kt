/*
 * Moshi model of a logged-in user with an optional mobile flag, user id and status.
 */
package com.netease.karaoke

import com.squareup.moshi.Json

data class LoginUserVO(
    @Json(name = "hasMobile")
    val hasMobile: Boolean? = null,
    @Json(name = "userId")
    val userId: String? = null,
    @Json(name = "status")
    val status: Int? = null
)
