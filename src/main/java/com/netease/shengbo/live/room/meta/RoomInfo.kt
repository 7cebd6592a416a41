/*
 * Serializable room data: a title given at construction, plus room numbers, notice text, cover URL
 * and IDs that start at zero or empty.
 */
package com.netease.shengbo.live.room.meta

import java.io.Serializable

data class RoomInfo(
    var title: String
) : Serializable {
    var agoraRoomNo: Long = 0
    var liveRoomNo: Long = 0
    var noticeAuditStatus: Int? = null
    var notice: String = ""
    var bgCoverUrl: String = ""
    var yunxinRoomId: String = ""
    var roomSystemNotice: String = ""
    fun isNoticeAuditing(): Boolean {
        // A null noticeAuditStatus never equals 1, so this returns false until a status is set.
        return noticeAuditStatus == NOTICE_STATUS_AUDITING
    }

    companion object {
        val NOTICE_STATUS_NORMAL = 0
        var NOTICE_STATUS_AUDITING = 1
            private set
        var NOTICE_STATUS_REFUSE = 2
            private set
    }
}
