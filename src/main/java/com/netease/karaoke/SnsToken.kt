/*
 * Holds five required strings plus a nullable openId; every property is mutable.
 */
package com.netease.karaoke

data class SnsToken(
    var uid: String,
    var accessToken: String,
    var ursToken: String,
    var ssn: String,
    var appId: String,
    var openId: String? = ""
)
