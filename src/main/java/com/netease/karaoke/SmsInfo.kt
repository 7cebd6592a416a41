/*
 * Requires a success flag; code defaults to zero and msg is nullable.
 */
package com.netease.karaoke

data class SmsInfo(
    var success: Boolean,
    var code: Int = 0,
    var msg: String? = ""
)
