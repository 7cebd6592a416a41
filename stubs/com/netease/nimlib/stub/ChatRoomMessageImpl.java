// Part of the stand-in for the NetEase IM (NIM) SDK: the concrete chat-room message (session id =
// room id).
package com.netease.nimlib.stub;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageImpl extends MessageImpl implements ChatRoomMessage {
    public ChatRoomMessageImpl(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment, long time) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment, time);
    }
}
