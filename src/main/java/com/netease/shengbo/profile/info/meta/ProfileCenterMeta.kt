/*
 * Pairs a profile and relation with a mutable room number and coin sum, both defaulting to zero.
 */
package com.netease.shengbo.profile.info.meta

import com.netease.shengbo.meta.UserRelation
import com.netease.shengbo.profile.Profile

class ProfileCenterMeta(
    val userProfile: Profile,
    val userRelation: UserRelation,
    // 存储直播间id
    var liveRoomNo: Long = 0,
    // 存储币
    var sumBopo: Long = 0
)
