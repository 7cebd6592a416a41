/*
 * Wraps a RoomUserStatus with an IM token and answers role queries from its flags. setIsAdmin
 * mutates the held status object in place.
 */
package com.netease.shengbo.live.room.meta

import java.io.Serializable

data class UserInfo(val roomUserStatus: RoomUserStatus = RoomUserStatus(),
                    val imToken: String = ""
) : Serializable{
    constructor(userStatus: RoomUserStatus):this(userStatus,"")
    fun hasPermission():Boolean{
        // True for an owner or an admin, or both.
        return roomUserStatus.roomOwner||roomUserStatus.roomAdmin
    }

    fun isOwner():Boolean{
        return roomUserStatus.roomOwner
    }

    fun isAdmin():Boolean{
        return roomUserStatus.roomAdmin
    }

    fun setIsAdmin(isAdmin: Boolean){
        roomUserStatus.roomAdmin = isAdmin
    }
}
