package com.netease.shengbo.live.room.agora.meta

/**
 * Renews the token of channel uid (the agoraRoomNo) in room liveRoomNo; token is the expiring one.
 */
data class AgoraRefreshRequest(val token: String?, val uid: Long, val liveRoomNo: Long) {
    val agoraRoomNo: Long get() = uid
    val oldAgoraToken: String? get() = token
}
