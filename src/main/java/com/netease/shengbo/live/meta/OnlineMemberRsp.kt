/*
 * Adds the online count and the caller's own profile to a list wrapper of profiles.
 */
package com.netease.shengbo.live.meta

import com.netease.cloudmusic.common.framework2.meta.KtListWrapper
import com.netease.shengbo.profile.Profile

data class OnlineMemberRsp(
        val onlineNumber: Long,
        val myInfo: Profile
) : KtListWrapper<Profile>()
