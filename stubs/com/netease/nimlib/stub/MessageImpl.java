// Part of the stand-in for the NetEase IM (NIM) SDK: the concrete P2P message. Two messages are
// equal when their uuids are (the sender's copy and the receiver's copy share one).
package com.netease.nimlib.stub;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class MessageImpl implements IMMessage {
    private final String uuid;
    String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private String fromAccount;
    private Map<String, Object> remoteExtension;
    volatile MsgStatusEnum status = MsgStatusEnum.sending;
    long time;

    public MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                       MsgAttachment attachment, long time) {
        this(UUID.randomUUID().toString(), sessionId, sessionType, msgType, content, attachment, time);
    }

    MessageImpl(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                MsgAttachment attachment, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    /** The receiver's copy: same uuid, its session is the sender. */
    MessageImpl copyForReceiver() {
        MessageImpl m = new MessageImpl(uuid, fromAccount, sessionType, msgType, content, attachment, time);
        m.fromAccount = fromAccount;
        m.remoteExtension = remoteExtension;
        m.status = MsgStatusEnum.success;
        return m;
    }

    @Override public String getUuid() { return uuid; }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public long getTime() { return time; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public void setFromAccount(String account) { fromAccount = account; }
    @Override public String getContent() { return content; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public void setRemoteExtension(Map<String, Object> extension) { remoteExtension = extension; }

    @Override
    public boolean equals(Object o) {
        return o instanceof MessageImpl && uuid.equals(((MessageImpl) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "IMMessage{" + fromAccount + "->" + sessionId + " " + msgType + " " + content + " @" + time + "}";
    }
}
