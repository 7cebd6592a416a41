// Part of the stand-in for the NetEase IM (NIM) SDK: the client side of this process. It holds the
// login state and the observers, implements every service NIMClient.getService hands out, and talks
// to the in-memory NimServer. Observers are called on the main looper; a request's callback runs on
// the looper of the thread that made the request (the main looper when that thread has none).
package com.netease.nimlib.stub;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimClientCore implements AuthService, MsgService, MsgServiceObserve, ChatRoomService {
    /** Failure codes given to RequestCallback.onFailed. */
    public static final int CODE_BAD_TOKEN = 302;
    public static final int CODE_BAD_PARAM = 414;
    public static final int CODE_NOT_LOGGED_IN = 1000;
    public static final int CODE_NOT_IN_ROOM = 13002;

    private static final NimClientCore INSTANCE = new NimClientCore();

    public static NimClientCore get() {
        return INSTANCE;
    }

    private final NimServer server = NimServer.get();
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomObservers = new CopyOnWriteArrayList<>();

    private NimClientCore() {
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, null when logged out. */
    public String getAccount() {
        return account;
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** A request's pending result. */
    static final class Call<T> implements AbortableFuture<T> {
        private final Handler handler;
        private RequestCallback<T> callback;
        private boolean done;
        private boolean aborted;
        private T result;
        private int code;

        Call() {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }

        synchronized Call<T> succeed(T value) {
            result = value;
            code = 200;
            done = true;
            deliver();
            return this;
        }

        synchronized Call<T> fail(int failCode) {
            code = failCode;
            done = true;
            deliver();
            return this;
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> cb) {
            callback = cb;
            deliver();
        }

        @Override
        public synchronized boolean abort() {
            aborted = true;
            return !done;
        }

        private void deliver() {
            final RequestCallback<T> cb = callback;
            if (!done || cb == null) {
                return;
            }
            callback = null;
            final T value = result;
            final int c = code;
            handler.post(() -> {
                synchronized (Call.this) {
                    if (aborted) {
                        return;
                    }
                }
                if (c == 200) {
                    cb.onSuccess(value);
                } else {
                    cb.onFailed(c);
                }
            });
        }
    }

    // ---- AuthService ----

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        Call<LoginInfo> call = new Call<>();
        status = StatusCode.LOGINING;
        if (info != null && server.login(info.getAccount(), info.getToken(), this)) {
            account = info.getAccount();
            status = StatusCode.LOGINED;
            return call.succeed(info);
        }
        status = StatusCode.PWD_ERROR;
        return call.fail(CODE_BAD_TOKEN);
    }

    @Override
    public void logout() {
        server.logout(account, this);
        account = null;
        status = StatusCode.UNLOGIN;
    }

    // ---- MsgService ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        Call<Void> call = new Call<>();
        String me = account;
        if (me == null) {
            if (msg instanceof MessageImpl) {
                ((MessageImpl) msg).status = MsgStatusEnum.fail;
            }
            return call.fail(CODE_NOT_LOGGED_IN);
        }
        if (!(msg instanceof MessageImpl) || msg instanceof ChatRoomMessage || msg.getSessionId() == null) {
            return call.fail(CODE_BAD_PARAM);
        }
        msg.setFromAccount(me);
        server.send((MessageImpl) msg);
        return call.succeed(null);
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage msg) {
        Call<Void> call = new Call<>();
        if (account == null) {
            return call.fail(CODE_NOT_LOGGED_IN);
        }
        if (sessionId == null || msg == null || !server.receipt(account, sessionId, msg)) {
            return call.fail(CODE_BAD_PARAM);
        }
        return call.succeed(null);
    }

    @Override
    public void deleteChattingHistory(IMMessage msg) {
        if (account != null && msg != null) {
            server.deleteMessage(account, msg);
        }
    }

    @Override
    public void deleteRecentContact(RecentContact contact) {
        if (account != null && contact != null) {
            server.deleteContact(account, contact.getContactId());
        }
    }

    @Override
    public int getTotalUnreadCount() {
        return account == null ? 0 : server.totalUnread(account);
    }

    @Override
    public void clearUnreadCount(String peer, SessionTypeEnum sessionType) {
        if (account != null && peer != null && sessionType == SessionTypeEnum.P2P) {
            server.clearUnread(account, peer);
        }
    }

    @Override
    public void clearAllUnreadCount() {
        if (account != null) {
            server.clearAllUnread(account);
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListExTime(IMMessage anchor, long toTime,
                                                                    QueryDirectionEnum direction, int limit) {
        Call<List<IMMessage>> call = new Call<>();
        if (account == null) {
            return call.fail(CODE_NOT_LOGGED_IN);
        }
        if (anchor == null || anchor.getSessionId() == null) {
            return call.fail(CODE_BAD_PARAM);
        }
        return call.succeed(server.history(account, anchor.getSessionId(), anchor.getTime(), anchor.getUuid(), toTime,
                direction != QueryDirectionEnum.QUERY_NEW, limit));
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        Call<List<RecentContact>> call = new Call<>();
        if (account == null) {
            return call.fail(CODE_NOT_LOGGED_IN);
        }
        return call.succeed(server.recentContacts(account));
    }

    // ---- observers ----

    private static <T> void register(List<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(messageObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        register(notificationObservers, observer, register);
    }

    /** The chat-room observer service (its method has the same erasure as the P2P one, so it is apart). */
    private final ChatRoomServiceObserver roomObserve =
            (observer, register) -> register(roomObservers, observer, register);

    public ChatRoomServiceObserver getChatRoomServiceObserver() {
        return roomObserve;
    }

    void receiveP2P(final List<IMMessage> msgs) {
        mainHandler().post(() -> {
            for (Observer<List<IMMessage>> o : messageObservers) {
                o.onEvent(new ArrayList<>(msgs));
            }
        });
    }

    void receiveRoom(final ChatRoomMessage msg) {
        mainHandler().post(() -> {
            for (Observer<List<ChatRoomMessage>> o : roomObservers) {
                ArrayList<ChatRoomMessage> list = new ArrayList<>();
                list.add(msg);
                o.onEvent(list);
            }
        });
    }

    void receiveNotification(final CustomNotification n) {
        mainHandler().post(() -> {
            for (Observer<CustomNotification> o : notificationObservers) {
                o.onEvent(n);
            }
        });
    }

    // ---- ChatRoomService ----

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        Call<Void> call = new Call<>();
        if (account == null) {
            return call.fail(CODE_NOT_LOGGED_IN);
        }
        if (!(msg instanceof ChatRoomMessageImpl)) {
            return call.fail(CODE_BAD_PARAM);
        }
        msg.setFromAccount(account);
        return server.sendRoom((ChatRoomMessageImpl) msg, true) ? call.succeed(null) : call.fail(CODE_NOT_IN_ROOM);
    }

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        Call<EnterChatRoomResultData> call = new Call<>();
        if (account == null) {
            return call.fail(CODE_NOT_LOGGED_IN);
        }
        if (data == null || data.getRoomId() == null) {
            return call.fail(CODE_BAD_PARAM);
        }
        server.enterRoom(data.getRoomId(), account);
        return call.succeed(new EnterChatRoomResultData(data.getRoomId()));
    }

    @Override
    public void exitChatRoom(String roomId) {
        if (account != null && roomId != null) {
            server.exitRoom(roomId, account);
        }
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit,
                                                                             QueryDirectionEnum direction, MsgTypeEnum[] types) {
        Call<List<ChatRoomMessage>> call = new Call<>();
        if (account == null) {
            return call.fail(CODE_NOT_LOGGED_IN);
        }
        EnumSet<MsgTypeEnum> typeSet = types == null || types.length == 0 ? null : EnumSet.copyOf(Arrays.asList(types));
        return call.succeed(new ArrayList<ChatRoomMessage>(server.roomHistory(roomId, startTime, limit, typeSet)));
    }
}
