package com.netease.shengbo.live.room.agora.meta

/**
 * Asks for a token of the voice channel agoraRoomNo.
 */
data class AgoraRequest(val agoraRoomNo: Long)
