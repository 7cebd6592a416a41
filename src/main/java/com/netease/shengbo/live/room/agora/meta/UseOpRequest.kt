/*
 * Pairs an action code with the live room it applies to.
 */
package com.netease.shengbo.live.room.agora.meta

data class UseOpRequest(val actionType: Int, val liveRoomNo: Long)
