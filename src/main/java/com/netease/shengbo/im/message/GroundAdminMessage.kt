/*
 * Parses a notification JSON into room number, server time, action, admin type and a token string.
 * It is valid only with a positive room number and one of four accepted action codes.
 */
package com.netease.shengbo.im.message

import android.content.Context
import com.netease.shengbo.im.AbsNtfMessage
import org.json.JSONObject

class GroundAdminMessage(type: Int) : AbsNtfMessage(type) {
    var liveRoomNo = 0L
    var agoraToken: String? = null
    var serverTime = 0L
    var action = 0
    var adminType = 0
    override fun parseFromJson(json: JSONObject) {
        liveRoomNo = json.optLong("liveRoomNo")
        serverTime = json.optLong("serverTime")
        action = json.optInt("action")
        adminType = json.optInt("adminType")
        // optString gives an empty string, not null, when the key is missing.
        agoraToken = json.optString("agoraToken")
    }

    override fun parseShowingContent(context: Context): CharSequence? {
        return null
    }

    override fun isValid(): Boolean {
        return (liveRoomNo > 0L &&
                (action == 71 || action == 72 || action == 73 ||
                        action == 52))
    }
}
