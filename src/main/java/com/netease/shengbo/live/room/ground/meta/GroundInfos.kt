/*
 * Wraps the list of ground slots and answers lookups on it: which slot holds a given user, and
 * whether any slot can still be taken.
 */
package com.netease.shengbo.live.room.ground.meta

import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.profile.session.Session

import java.io.Serializable

data class GroundInfos(var positionInfos: ArrayList<GroundInfo>) : Serializable {
    fun findUser(userId: Long): GroundInfo? {
        return positionInfos.firstOrNull { it.user?.userId == userId }
    }

    fun isOnGround(): Boolean {
        return findUser(Session.getUserId()) != null
    }

    fun isFull(): Boolean {
        // An empty list counts as full, since no slot can seat anyone.
        return positionInfos.none { it.canSeat() }
    }
}
