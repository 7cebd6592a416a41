/*
 * Holds only a room number, compared by value as a data class.
 */
package com.netease.shengbo.live.meta

data class EnterRequest (
    val liveRoomNo: Long
)
