/*
 * Serializable sync data: online count, nullable top profiles, and circle starting at 60.
 */
package com.netease.shengbo.live.room.meta

import com.netease.shengbo.profile.Profile

import java.io.Serializable

data class SyncInfo(var onlineNumber: Int = 0) : Serializable {
    var topList: List<Profile>? = null
    var circle: Long = 60
}
