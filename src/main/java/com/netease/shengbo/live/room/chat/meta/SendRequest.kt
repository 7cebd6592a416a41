/*
 * Value holder for a send request: an id, the body text and an integer type that defaults to 0.
 */
package com.netease.shengbo.live.room.chat.meta

class SendRequest(
    val id: String,
    val body: String,
    val type: Int = 0
)
