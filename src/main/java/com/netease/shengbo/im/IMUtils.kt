/*
 * Turns raw NIM traffic into message objects. getType derives an integer type from a chat room
 * notification or from the serverExt extension. toAbsMessage maps that type to an AbsMessage
 * subclass and runs its parsing, while toAbsNtfMessage reads a custom notification's JSON body and
 * builds an AbsNtfMessage.
 */
package com.netease.shengbo.im

import android.text.TextUtils
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.shengbo.im.message.AddAdminMessage
import com.netease.shengbo.im.message.AdminOperateMessage
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.im.message.GroundAdminMessage
import com.netease.shengbo.im.message.GroundChangedMessage
import com.netease.shengbo.im.message.GroundInviteMessage
import com.netease.shengbo.im.message.GroundUserOpMessage
import com.netease.shengbo.im.message.TextMessage
import org.json.JSONException
import org.json.JSONObject

//解析IM消息类型
fun IMMessage.getType(): Int {
    //通知消息
    if (attachment is ChatRoomNotificationAttachment) {
        // Notification types are shifted by 1000, so a notification type value of 5 yields 1005.
        return (attachment as ChatRoomNotificationAttachment).type.value + 1000
    }
    //扩展字段
    val serverExtMap = remoteExtension?.get("serverExt").objToMap()
    val aType = if (serverExtMap != null) {
        serverExtMap["type"]
    } else {
        null
    }
    // The type may arrive as an Int or as a numeric String; e.g. "11301" gives 11301.
    if (aType is Int) {
        return aType
    }
    if (aType is String) {
        return aType.toInt()
    }
    // Without a type, content decides: 0 matches MsgType.Text and -1 matches MsgType.Unknown.
    return if (content != null) {
        0
    } else {
        -1
    }
}

//解析IM消息
fun IMMessage.toAbsMessage(): AbsMessage? {
    val type = getType()
    val message: AbsMessage? = when (type) {
        MsgType.Text -> TextMessage(type)
        MsgType.Room_In -> null
        MsgType.Admin_Add -> AddAdminMessage(type)
        MsgType.Admin_Operate -> AdminOperateMessage(type)
        MsgType.Gift_Present -> GiftMessage(type)
        MsgType.System_Notice -> null
        MsgType.Ground_UserOp -> GroundUserOpMessage(type)
        MsgType.Ground_Changed -> GroundChangedMessage(type)
        else -> null
    }
    // The raw pre-parse runs before parse, so the fields that parse sets afterwards (time, uuid,
    // p2p, user) end up with parse's values.
    if (message?.needCustomParse() == true) {
        message.parseFromRawIMMessage(this)
    }
    message?.parse(this)
    return message
}

//解析CMD消息
fun CustomNotification.toAbsNtfMessage(): AbsNtfMessage? {

    if (TextUtils.isEmpty(content)) return null

    val json = try {
        JSONObject(content)
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    } ?: return null
    // Only bodies whose msgType is 120 are handled; a missing msgType reads as 0 and is dropped.
    if (json.optInt("msgType") != 120) {
        return null
    }
    val serverExt = json.optJSONObject("serverExt") ?: return null
    // optInt yields 0 for a missing type, which matches no case and gives null.
    val aType = serverExt.optInt("type")
    val msg: AbsNtfMessage? = when (aType) {
        MsgType.Ground_Invite -> GroundInviteMessage(aType)
        MsgType.Ground_Admin -> GroundAdminMessage(aType)

        else -> null
    }
    try {
        msg?.parse(this, serverExt)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return msg
}
