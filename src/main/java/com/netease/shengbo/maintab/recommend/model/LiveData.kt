/*
 * Holds one live room's details, all nullable and null by default; serializing it also needs
 * Profile to be Serializable.
 */
package com.netease.shengbo.maintab.recommend.model

import com.netease.shengbo.profile.Profile
import java.io.Serializable

data class LiveData(
    var agoraRoomNo: Long? = null,
    var liveCoverUrl: String? = null,
    var liveRoomNo: Long? = null,
    var title: String? = null,
    var onlineNumber: Long? = null,
    var userProfile: Profile? = null
) : Serializable
