/*
 * Data holder pairing mutable sort and queueType values with an immutable agoraToken.
 */
package com.netease.shengbo.live.room.meta

data class AdminOn(
    var sort: Int,
    var queueType: Int,
    val agoraToken: String
)
