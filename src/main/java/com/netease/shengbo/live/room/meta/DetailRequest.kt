/*
 * Mutable request holder whose liveRoomNo stays 0 until a caller sets it.
 */
package com.netease.shengbo.live.room.meta

class DetailRequest {
    var liveRoomNo: Long = 0
}
