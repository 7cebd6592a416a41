// Part of the stand-in for the NetEase IM (NIM) SDK: the IM server itself, one in-memory object per
// process. It issues login tokens (the backend stand-in hands them out from middle/im/token/get),
// keeps each account's P2P mailbox (history per peer, recent contacts, unread counts), the chat
// rooms (members, history) and delivers to the logged-in clients. The backend stand-in and tests
// post through it too: server-side room events come from SERVER_ACCOUNT.
package com.netease.nimlib.stub;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class NimServer {
    /** The account that server-side events (gifts, seats, admin) are sent from. */
    public static final String SERVER_ACCOUNT = "musiclive_server";

    private static final NimServer INSTANCE = new NimServer();

    public static NimServer get() {
        return INSTANCE;
    }

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, NimClientCore> online = new HashMap<>();
    private final Map<String, Mailbox> mailboxes = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    /** P2P messages that reached an account while it was offline, delivered at its next login. */
    private final Map<String, List<IMMessage>> offline = new HashMap<>();
    private long lastTime;

    private static final class Mailbox {
        final Map<String, List<MessageImpl>> sessions = new HashMap<>();
        final Map<String, RecentContactImpl> contacts = new HashMap<>();
    }

    private static final class Room {
        final Set<String> members = new LinkedHashSet<>();
        final List<ChatRoomMessageImpl> history = new ArrayList<>();
    }

    private NimServer() {
    }

    /** Forgets everything (tests start from an empty server). */
    public synchronized void reset() {
        tokens.clear();
        online.clear();
        offline.clear();
        mailboxes.clear();
        rooms.clear();
    }

    // ---- accounts ----

    /** The IM token of an account, made on first request; the backend hands it out with the accId. */
    public synchronized String issueToken(String accId) {
        String token = tokens.get(accId);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(accId, token);
        }
        return token;
    }

    synchronized boolean login(String accId, String token, NimClientCore client) {
        if (accId == null || token == null || !token.equals(tokens.get(accId))) {
            return false;
        }
        online.values().remove(client); // a client holds one account at a time
        online.put(accId, client);
        List<IMMessage> pending = offline.remove(accId);
        if (pending != null) {
            client.receiveP2P(pending);
        }
        return true;
    }

    synchronized void logout(String accId, NimClientCore client) {
        if (accId != null && online.get(accId) == client) {
            online.remove(accId);
        }
        for (Room room : rooms.values()) {
            room.members.remove(accId);
        }
    }

    public synchronized boolean isOnline(String accId) {
        return online.containsKey(accId);
    }

    /** Server time; never goes back, so stored order and time order agree. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime);
        return lastTime;
    }

    private Mailbox mailbox(String accId) {
        Mailbox box = mailboxes.get(accId);
        if (box == null) {
            box = new Mailbox();
            mailboxes.put(accId, box);
        }
        return box;
    }

    private static String summary(IMMessage msg) {
        if (msg.getMsgType() == MsgTypeEnum.image) {
            return "[图片]";
        }
        return msg.getContent();
    }

    private void store(String owner, String peer, MessageImpl msg, boolean unread) {
        Mailbox box = mailbox(owner);
        List<MessageImpl> list = box.sessions.get(peer);
        if (list == null) {
            list = new ArrayList<>();
            box.sessions.put(peer, list);
        }
        list.add(msg);
        RecentContactImpl contact = box.contacts.get(peer);
        if (contact == null) {
            contact = new RecentContactImpl(peer);
            box.contacts.put(peer, contact);
        }
        contact.time = msg.getTime();
        contact.content = summary(msg);
        if (unread) {
            contact.unreadCount++;
        }
    }

    // ---- P2P ----

    /** Sends a P2P message whose fromAccount and sessionId (the receiver) are set. */
    synchronized void send(MessageImpl msg) {
        String from = msg.getFromAccount();
        String to = msg.getSessionId();
        msg.time = now();
        if (msg.getAttachment() instanceof ImageAttachment) {
            ImageAttachment image = (ImageAttachment) msg.getAttachment();
            if (image.getUrl() == null && image.getPath() != null) {
                image.setUrl(new File(image.getPath()).toURI().toString());
            }
        }
        msg.status = MsgStatusEnum.success;
        store(from, to, msg, false);
        MessageImpl copy = msg.copyForReceiver();
        store(to, from, copy, true);
        NimClientCore client = online.get(to);
        if (client != null) {
            client.receiveP2P(Collections.<IMMessage>singletonList(copy));
        } else {
            List<IMMessage> pending = offline.get(to);
            if (pending == null) {
                pending = new ArrayList<>();
                offline.put(to, pending);
            }
            pending.add(copy);
        }
    }

    /** A text message from one account to another, sent by the server side (backend stand-in, tests). */
    public IMMessage sendText(String from, String to, String text, Map<String, Object> remoteExtension) {
        MessageImpl msg = new MessageImpl(to, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null, 0);
        msg.setFromAccount(from);
        msg.setRemoteExtension(remoteExtension);
        send(msg);
        return msg;
    }

    /** A custom notification; as with the real service it reaches only a receiver that is online. */
    public synchronized boolean sendCustomNotification(String from, String to, String content) {
        NimClientCore client = online.get(to);
        if (client == null) {
            return false;
        }
        CustomNotification n = new CustomNotification();
        n.setFromAccount(from);
        n.setSessionId(from);
        n.setContent(content);
        n.setTime(now());
        client.receiveNotification(n);
        return true;
    }

    /**
     * Up to limit messages of the session next to the anchor (older ones for QUERY_OLD, newer ones
     * otherwise), bounded by toTime when it is set, in time order. A stored anchor counts by its
     * place in the session, an unsent one (an empty message) by its time.
     */
    synchronized List<IMMessage> history(String owner, String peer, long anchorTime, String anchorUuid, long toTime,
                                         boolean old, int limit) {
        List<MessageImpl> all = mailbox(owner).sessions.get(peer);
        List<IMMessage> result = new ArrayList<>();
        if (all == null) {
            return result;
        }
        int at = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getUuid().equals(anchorUuid)) {
                at = i;
                break;
            }
        }
        for (int i = 0; i < all.size(); i++) {
            MessageImpl m = all.get(i);
            boolean side = at >= 0 ? (old ? i < at : i > at) : (old ? m.getTime() <= anchorTime : m.getTime() >= anchorTime);
            boolean bounded = toTime <= 0 || (old ? m.getTime() >= toTime : m.getTime() <= toTime);
            if (side && bounded) {
                result.add(m);
            }
        }
        if (limit > 0 && result.size() > limit) {
            result = old ? new ArrayList<>(result.subList(result.size() - limit, result.size()))
                    : new ArrayList<>(result.subList(0, limit));
        }
        return result;
    }

    /** Whether from has ever sent a P2P message to `to` (the backend's "reply" flag of a contact). */
    public synchronized boolean hasSent(String from, String to) {
        List<MessageImpl> list = mailbox(from).sessions.get(to);
        if (list != null) {
            for (MessageImpl m : list) {
                if (from.equals(m.getFromAccount())) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized List<RecentContact> recentContacts(String owner) {
        List<RecentContactImpl> list = new ArrayList<>();
        for (RecentContactImpl c : mailbox(owner).contacts.values()) {
            list.add(c.snapshot());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.time, a.time));
        return new ArrayList<RecentContact>(list);
    }

    synchronized void clearUnread(String owner, String peer) {
        RecentContactImpl c = mailbox(owner).contacts.get(peer);
        if (c != null) {
            c.unreadCount = 0;
        }
    }

    synchronized void clearAllUnread(String owner) {
        for (RecentContactImpl c : mailbox(owner).contacts.values()) {
            c.unreadCount = 0;
        }
    }

    synchronized int totalUnread(String owner) {
        int total = 0;
        for (RecentContactImpl c : mailbox(owner).contacts.values()) {
            total += c.unreadCount;
        }
        return total;
    }

    public synchronized int unreadCount(String owner, String peer) {
        RecentContactImpl c = mailbox(owner).contacts.get(peer);
        return c == null ? 0 : c.unreadCount;
    }

    synchronized void deleteContact(String owner, String peer) {
        mailbox(owner).contacts.remove(peer);
    }

    synchronized void deleteMessage(String owner, IMMessage msg) {
        List<MessageImpl> list = mailbox(owner).sessions.get(msg.getSessionId());
        if (list != null) {
            list.remove(msg);
        }
    }

    /** A read receipt from owner for the peer's messages up to msg: those messages read on the peer's side. */
    synchronized boolean receipt(String owner, String peer, IMMessage msg) {
        List<MessageImpl> list = mailbox(peer).sessions.get(owner);
        if (list == null) {
            return false;
        }
        for (MessageImpl m : list) {
            if (peer.equals(m.getFromAccount()) && m.getTime() <= msg.getTime() && m.status == MsgStatusEnum.success) {
                m.status = MsgStatusEnum.read;
            }
        }
        return true;
    }

    // ---- chat rooms ----

    synchronized void enterRoom(String roomId, String accId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        room.members.add(accId);
    }

    synchronized void exitRoom(String roomId, String accId) {
        Room room = rooms.get(roomId);
        if (room != null) {
            room.members.remove(accId);
        }
    }

    public synchronized Set<String> roomMembers(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? Collections.<String>emptySet() : new LinkedHashSet<>(room.members);
    }

    /**
     * Sends a chat-room message to the room's members. A client's message (fromClient) needs its
     * sender in the room and is not echoed to it; a server-side post reaches every member.
     */
    synchronized boolean sendRoom(ChatRoomMessageImpl msg, boolean fromClient) {
        Room room = rooms.get(msg.getSessionId());
        if (fromClient && (room == null || !room.members.contains(msg.getFromAccount()))) {
            return false;
        }
        if (room == null) {
            room = new Room();
            rooms.put(msg.getSessionId(), room);
        }
        msg.time = now();
        msg.status = MsgStatusEnum.success;
        room.history.add(msg);
        for (String member : room.members) {
            NimClientCore client = online.get(member);
            if (client != null && !(fromClient && member.equals(msg.getFromAccount()))) {
                client.receiveRoom(msg);
            }
        }
        return true;
    }

    /** A room message posted by the server side (room events from SERVER_ACCOUNT, echoed chat text). */
    public IMMessage postToRoom(String roomId, String from, String text, Map<String, Object> remoteExtension) {
        ChatRoomMessageImpl msg = new ChatRoomMessageImpl(roomId, MsgTypeEnum.text, text, null, 0);
        msg.setFromAccount(from);
        msg.setRemoteExtension(remoteExtension);
        sendRoom(msg, false);
        return msg;
    }

    /** Room history up to startTime, newest first, of the given types. */
    synchronized List<ChatRoomMessageImpl> roomHistory(String roomId, long startTime, int limit, Set<MsgTypeEnum> types) {
        List<ChatRoomMessageImpl> result = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room == null) {
            return result;
        }
        for (int i = room.history.size() - 1; i >= 0 && result.size() < limit; i--) {
            ChatRoomMessageImpl m = room.history.get(i);
            if (m.getTime() <= startTime && (types == null || types.contains(m.getMsgType()))) {
                result.add(m);
            }
        }
        return result;
    }
}
