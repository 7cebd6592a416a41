/*
 * Serializable room snapshot whose anchor helpers fall back to 0 or an empty string when creator
 * is null.
 */
package com.netease.shengbo.live.room.meta

import com.netease.shengbo.live.room.ground.meta.GroundInfos
import com.netease.shengbo.profile.Profile
import java.io.Serializable

data class RoomDetail(val roomInfo: RoomInfo)  : Serializable{
    /**
     * Both lateinit values must be assigned before isAnchor, hasPermission or isSilence run, or
     * reading userInfo throws.
     */
    lateinit var dynamicInfo: DynamicInfo
    lateinit var userInfo: UserInfo
    var creator : Profile? = null
    val anchorId: Long
        get() = creator?.userId?:0
    val anchorAvatar: String
        get() = creator?.avatarImgUrl?:""

    fun isAnchor(): Boolean = anchorId == Profile.myUserId()  || userInfo.isOwner()
    fun hasPermission(): Boolean = userInfo.hasPermission()
    /**
     * 是否禁言
     */
    fun isSilence(): Boolean = userInfo.roomUserStatus.banTalk
    var groundInfos: GroundInfos?=null
}
