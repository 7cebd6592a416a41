/*
 * Wraps a room status and token, serializable, with shortcuts for the owner and admin flags.
 */
package com.netease.shengbo.live.meta

import com.netease.shengbo.live.room.meta.RoomUserStatus

import java.io.Serializable

data class UserInfo(
    val roomStatus: RoomUserStatus,
    val imToken: String
): Serializable {

    constructor() : this(RoomUserStatus(), "")

    constructor(roomStatus: RoomUserStatus) : this(roomStatus, "")

    /**
     * Read from roomStatus on each access, so they follow that object.
     */
    val isOwner: Boolean get() = roomStatus.roomOwner
    val isAdmin: Boolean get() = roomStatus.roomAdmin

}
