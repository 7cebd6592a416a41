/*
 * Handles chat text through custom parsing. needCustomParse returns true, and
 * parseFromRawIMMessage reads the sender from serverExt and the text from the message content, so
 * the map parser stays empty.
 */
package com.netease.shengbo.im.message

import android.content.Context
import android.text.TextUtils
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.shengbo.R
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.objToMap
import com.netease.shengbo.profile.fromMap

class TextMessage(type: Int) : AbsMessage(type) {
    var text: String? = null

    /**
     * Newlines become spaces, so the shown text holds no line breaks.
     */
    override fun parseShowingContent(context: Context): CharSequence? = text?.replace("\n", " ")

    override fun parseFromIMMessage(map: Map<*, *>) {

    }

    override fun needCustomParse(): Boolean {
        return true
    }

    override fun parseFromRawIMMessage(raw: IMMessage) {
        val serverExt = objToMap(raw.remoteExtension?.get("serverExt"))
        user = fromMap(serverExt)
        text = raw.content
    }

    override fun getNickname(context: Context, name: String?): String? {
        // A null or empty name is returned unchanged; any other name is placed into the
        // room_textName format.
        return if (TextUtils.isEmpty(name)) name else context.getString(R.string.room_textName, name)
    }
}
