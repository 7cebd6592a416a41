/*
 * Describes one seat: its optional occupant profile plus position, state and silence flags, with
 * predicates that classify the seat, which getUIState folds into a single display state.
 */
package com.netease.shengbo.live.room.meta

import com.netease.shengbo.live.room.ground.GroundStatus
import com.netease.shengbo.profile.Profile
import java.io.Serializable

data class GroundInfo(var user: Profile?) : Serializable {
    // 位置
    var position: Int = 0

    // 1: 有人;3: 锁定;4: 待上麦
    var state: Int = 0

    // 屏蔽语音，非0表示屏蔽
    var silenceByUser: Int = 0

    var silenceByAnchor: Int = 0

    var leaveType: Int = 0

    var serverTime: Long = 0

    var adminType: Int = 0

    fun isSeating(): Boolean {
        return state == GroundStatus.Normal
    }

    /**
     * Position 0 counts as empty only when it has no user with a positive id; other positions are
     * also empty when their state is Empty or Locked.
     */
    fun isEmpty(): Boolean {
        return user == null || user!!.userId <= 0
                || (state == GroundStatus.Empty && position != 0)
                || (state == GroundStatus.Locked && position != 0)

    }

    /**
     * Unlike isEmpty, a Locked seat that still has a user is not seatable.
     */
    fun canSeat(): Boolean {
        return user == null || user!!.userId <= 0 || state == GroundStatus.Empty && position != 0
    }

    fun isLeaving(): Boolean {
        return position == 0 && state == GroundStatus.Empty && user != null
    }

    fun isMe() = user?.isMe() ?: false

    fun isSilenced(): Boolean {
        return silenceByUser != 0 || silenceByAnchor != 0
    }

    fun isSilencedByUser(): Boolean {
        return silenceByUser != 0
    }

    fun isLocked() = state == GroundStatus.Locked
    fun isPicking() = state ==GroundStatus.Handling

    /**
     * Sets the chosen flag to a nonzero value, which isSilenced then reports as true; nothing here
     * clears either flag.
     */
    fun setSilence(byUser: Boolean) {
        if (byUser) {
            silenceByUser = 17
        } else {
            silenceByAnchor = 17
        }
    }

    val userId: Long get() = user?.userId ?: 0L

    /**
     * Locked is checked first because isEmpty is also true for a Locked seat at a nonzero
     * position, which would otherwise show as Empty.
     */
    fun getUIState(): Int {
        return if (isLocked()) {
            GroundStatus.Locked
        } else if (isEmpty()) {
            GroundStatus.Empty
        } else {
            GroundStatus.Normal
        }
    }
}
