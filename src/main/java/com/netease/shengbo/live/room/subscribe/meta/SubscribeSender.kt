/*
 * Immutable pair of a sender id and its subscribe flag.
 */
package com.netease.shengbo.live.room.subscribe.meta

data class SubscribeSender(
    val id: Long,
    val subscribe: Boolean
)
