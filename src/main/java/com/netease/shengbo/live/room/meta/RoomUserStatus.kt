/*
 * Serializable per-user room flags. The two-flag constructor sets collectRoom and banTalk to
 * false, and the no-arg constructor sets every flag false.
 */
package com.netease.shengbo.live.room.meta

import java.io.Serializable

data class RoomUserStatus(
        var collectRoom: Boolean,
        var banTalk: Boolean,
        val roomOwner: Boolean,
        var roomAdmin: Boolean
) : Serializable {
    constructor(roomOwner: Boolean, roomAdmin: Boolean)
            : this(false, false, roomOwner, roomAdmin)

    constructor() : this(false, false)
}
