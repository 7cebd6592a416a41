/*
 * Builds GroundInfo from an IM map, then derives opt. A picking ground gives OPT_PICK, an empty
 * ground gives a leave option chosen by its leaveType, and anything else gives 0. opt selects the
 * shown text and decides whether there is content at all. Validity depends only on a non-negative
 * position.
 */
package com.netease.shengbo.im.message

import android.content.Context
import com.netease.shengbo.R
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.room.meta.fromMap

class  GroundChangedMessage(type: Int) : AbsMessage(type) {
    var groundInfo: GroundInfo? = null
    var opt = 0

    companion object {
        const val OPT_PICK = 1

        const val OPT_LEAVE_ADMIN = 4
        const val OPT_LEAVE_CALL = 2
    }

    override fun parseFromIMMessage(map: Map<*, *>) {
        groundInfo = fromMap(map)
        groundInfo?.let {
            // opt is zeroed before matching, so an empty ground whose leaveType is neither 32 nor
            // 64 stays 0, and hasContent then returns false.
            opt = 0
            when {
                (it.isPicking()) -> {
                    opt = OPT_PICK
                }
                (it.isEmpty()) -> {
                    // leave type 32 maps to an admin removal, 64 to a call
                    when (it.leaveType) {
                        32 -> {
                            opt = OPT_LEAVE_ADMIN
                        }
                        64 -> {
                            opt = OPT_LEAVE_CALL
                        }
                    }
                }
            }
        }
    }

    override fun parseShowingContent(context: Context): CharSequence? {
        return when (opt) {
            OPT_PICK -> {
                context.getString(R.string.room_messageUserOnGround)
            }
            else -> {
                context.getString(R.string.room_messageUserLeave)
            }
        }
    }

    override fun hasContent(): Boolean {
        return opt != 0
    }

    override fun isValid(): Boolean {
        return (groundInfo?.position ?: -1) >= 0
    }
}
