// Stand-in for the NetEase IM (NIM) SDK: a message (P2P; chat-room messages extend it).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    /** The peer's account for P2P messages, the room id for chat-room messages. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    long getTime();

    String getFromAccount();

    void setFromAccount(String account);

    String getContent();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getStatus();

    MsgAttachment getAttachment();

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> extension);
}
