/*
 * Holds the viewer's flags for a party room; it is Serializable.
 */
package com.netease.shengbo.meta

import java.io.Serializable

data class PartyRoomBean(
    var collectRoom: Boolean = false,
    var banTalk: Boolean = false,//禁言
    var roomAdmin: Boolean = false,//是否是房管
    var roomOwner: Boolean = false,//是否是房主
    var onMic: Boolean = false,//是否在麦上
) : Serializable {
    /**
     * True for a room admin or owner; banTalk and onMic do not count.
     */
    fun hasPermission(): Boolean {
        return roomAdmin || roomOwner
    }
}
