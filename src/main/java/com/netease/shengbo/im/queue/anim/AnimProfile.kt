/*
 * Snapshots a Profile's nickname, avatar URL and isMe flag at construction, so later profile
 * changes are not seen; callers can only read the three values.
 */
package com.netease.shengbo.im.queue.anim

import com.netease.shengbo.profile.Profile

class AnimProfile(profile: Profile) {
    var nickname: String? = null
        private set
    private var avatarUrl: String? = null
    private var isMe: Boolean = false

    init {
        nickname = profile.nickname
        avatarUrl = profile.avatarImgUrl
        isMe = profile.isMe()
    }

    fun getAvatarUrl(): String? {
        return avatarUrl
    }

    fun isMe(): Boolean {
        return isMe
    }
}
