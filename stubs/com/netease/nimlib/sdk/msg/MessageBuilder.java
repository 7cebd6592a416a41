// Stand-in for the NetEase IM (NIM) SDK: builds messages to send (P2P here; chat-room messages
// are built by the in-memory server, com.netease.nimlib.stub.NimServer).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.stub.MessageImpl;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.image, null,
                new ImageAttachment(file.getPath()), System.currentTimeMillis());
    }

    /** A message that is never sent: an anchor for history queries and unread clearing. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.text, null, null, time);
    }
}
