/*
 * Groups a nullable room number, Profile and follow flag, with no defaults, so callers must pass
 * all three.
 */
package com.netease.shengbo.message.list.meta

import com.netease.shengbo.profile.Profile

data class CommonUserItem(
        val liveRoomNo: Int?,
        val userProfile: Profile?,
        val follow: Boolean?)
