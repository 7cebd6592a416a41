/*
 * Wraps only a RoomInfo, without Serializable or the extra state RoomDetail carries.
 */
package com.netease.shengbo.live.room.meta

class RoomDetailJson(
        val roomInfo: RoomInfo) {
}
