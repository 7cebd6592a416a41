/*
 * Reads an invite notification's room number, server time, phone-binding flag and admin type from
 * JSON. It has no display text and is valid whenever liveRoomNo is positive.
 */
package com.netease.shengbo.im.message

import android.content.Context
import com.netease.shengbo.im.AbsNtfMessage
import org.json.JSONObject

class GroundInviteMessage(type: Int) : AbsNtfMessage(type) {
    var liveRoomNo = 0L
    var serverTime = 0L
    var hasBindPhone = false
    var adminType = 0
    override fun parseFromJson(json: JSONObject) {
        liveRoomNo = json.optLong("liveRoomNo")
        serverTime = json.optLong("serverTime")
        // optBoolean yields false when the key is missing.
        hasBindPhone = json.optBoolean("hasBindPhone")
        adminType = json.optInt("adminType")
    }

    override fun parseShowingContent(context: Context): CharSequence? {
        return null
    }

    override fun isValid(): Boolean {
        return liveRoomNo > 0L
    }
}
