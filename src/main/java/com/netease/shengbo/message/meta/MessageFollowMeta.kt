package com.netease.shengbo.message.meta

import com.netease.shengbo.live.room.meta.RoomInfo
import com.netease.shengbo.profile.Profile
import java.io.Serializable

/**
 * The strip of followed users who are live now.
 */
class MessageFollowMeta(val itemList: List<MessageFollowMetaItem>) : BaseMessageMeta()

class MessageFollowMetaItem(
    val userProfile: Profile?,
    val roomInfo: RoomInfo?
) : Serializable
