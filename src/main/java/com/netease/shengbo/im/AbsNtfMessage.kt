/*
 * Base for messages carried by custom notifications: parse stamps the time, uses the session id as
 * uuid and always marks the message p2p.
 */
package com.netease.shengbo.im

import com.netease.nimlib.sdk.msg.model.CustomNotification
import org.json.JSONObject

abstract class AbsNtfMessage(type: Int) : AbsMessage(type) {

    override fun parseFromIMMessage(map: Map<*, *>) {
        //do nothing
    }

    fun parse(raw: CustomNotification, json: JSONObject) {
        time = raw.time
        uuid = raw.sessionId
        p2p = true
        // parseFromJson runs only for a non-null "content" object; otherwise it is skipped.
        if (!json.isNull("content")) json.optJSONObject("content")?.let {
            parseFromJson(it)
        }
    }

    abstract fun parseFromJson(json: JSONObject)

}
