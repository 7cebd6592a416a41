package com.netease.shengbo.live.room.agora.meta

/**
 * actionType 3 accepts a mic invite, 4 declines it.
 */
data class InviteRequest(val actionType: Int, val liveRoomNo: Long)
