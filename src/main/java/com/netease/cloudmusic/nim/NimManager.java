/*
 * Runs the NIM instant-messaging client for the main process and relays its results to registered
 * INimCallback listeners as NimTransObj or NimNotification objects. Most public calls that touch
 * the SDK first re-post themselves to the main thread. They then call an SDK service and, in its
 * RequestCallback, fill in the same NimTransObj and hand it to notifyCallbacks. Login runs on a
 * dedicated HandlerThread through one reused NimLoginTask, which collects LoginCallbacks, fetches
 * or builds a MiddleToken and retries failed logins. Chat-room entry tracks the room being entered
 * in enteringRoomId and the entered rooms in roomIdStack, which exitChatRoom, getCurrentRoomId and
 * inChatRoom read.
 */
package com.netease.cloudmusic.nim;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.exception.HttpRequestException;
import com.netease.cloudmusic.utils.ConvertUtils;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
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
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.play.nim.aidl.INimCallback;
import com.netease.play.nim.aidl.NimNotification;
import com.netease.play.nim.aidl.NimTransObj;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reached only through getInstance. The constructor must run in the main process, since initNimSDK
 * throws IllegalStateException otherwise, either at once or later on the UI thread if it was
 * posted there.
 */
class NimManager {
    /**
     * Set by the constructor so the static notifyViewerProcess can reach the instance; it stays
     * null, and that method does nothing, until getInstance has been called once.
     */
    private static volatile NimManager sInstance;

    /**
     * Account id and token of the latest login attempt. innerLoginNim resets it to null before
     * each attempt, and getAccId reads it.
     */
    private MiddleToken middleToken = null;
    /**
     * Created by the first loginNim call that finds the client not logged in and reused
     * afterwards, so its token and type are those of that first call.
     */
    private NimLoginTask mLoginTask;
    /**
     * Pending enterChatRoomEx request; realEnterChatRoom aborts it before issuing the next one.
     */
    private AbortableFuture<EnterChatRoomResultData> mAbortable;
    /**
     * Room id of the latest entry request. Entry results for other rooms are exited or dropped,
     * and exitChatRoom sets it to an empty string when that room is left.
     */
    private String enteringRoomId;
    /**
     * Ids of rooms entered successfully, pushed on entry and removed on exit; the top counts as
     * the current room, and an id can appear twice if its room was entered twice.
     */
    private Stack<String> roomIdStack;

    public static final String TAG = "nimLogin";
    private static class NimManagerSingleton{
        private static final NimManager sInstance = new NimManager();
    }
    public static NimManager getInstance(){
        return NimManagerSingleton.sInstance;
    }

    /**
     * Field initializers run before this body, so mLoginHandlerThread already exists although it
     * is declared further down; it is started before getLooper is asked for the looper the login
     * Handler is bound to.
     */
    private NimManager(){
        mLoginHandlerThread.start();
        mLoginHandler = new Handler(mLoginHandlerThread.getLooper());
        roomIdStack = new Stack<>();
        sInstance = this;

        // SDK init happens on the main thread; from any other thread it is posted there, so the
        // observers are registered only some time after the constructor returns.
        if(Looper.myLooper() != Looper.getMainLooper()){
            CloudMusicHttpFactory.getInstance().postUI(new Runnable() {
                @Override
                public void run() {
                    initNimSDK();
                }
            });
        }else{
            initNimSDK();
        }
    }



    @MainThread
    private void initNimSDK() {
        if(!ApplicationWrapper.getInstance().isMainProcess()){
            throw new IllegalStateException("cannot access NimManager outside main process");
        }
        NIMClient.initSDK();
        // Each observer turns SDK events into listener calls; the true argument registers rather
        // than unregisters.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(
                chatRoomObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(
                imObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(
                systemObserver, true);
    }

    /**
     * Re-posts itself to the main thread when called elsewhere; it leaves mLoginTask, middleToken
     * and roomIdStack untouched.
     */
    public void logout() {
        if(Looper.myLooper() != Looper.getMainLooper()){
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    logout();
                }
            });
            return;
        }
        NIMClient.getService(AuthService.class).logout();
    }

    public interface LoginCallback{
        void onLoginResult(boolean succ);
    }

    /**
     * Adds the callback to the shared login task and posts that task to the login thread unless it
     * is already running, so concurrent callers share one attempt and are all answered through
     * NimLoginTask.callback. When already logged in, the callback gets true at once on the main
     * thread.
     */
    public void loginNim(final LoginCallback callback, final String token, final int type) {
        if(Looper.myLooper() != Looper.getMainLooper()){
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    loginNim(callback, token, type);
                }
            });
            return;
        }
        DebugLogUtils.log(TAG, "login status: " + NIMClient.getStatus());
        if(NIMClient.getStatus() != StatusCode.LOGINED) {
            if(mLoginTask == null)
                mLoginTask = new NimLoginTask(token, type);
            if(callback != null)
                mLoginTask.addCallback(callback);
            // isRunning is true only while innerLoginNim itself executes, and the SDK login it
            // starts finishes later. A call made while that login is pending therefore posts the
            // task again, and innerLoginNim aborts the pending future before logging in anew.
            if(!mLoginTask.isRunning()){
                mLoginHandler.post(mLoginTask);
            }
        }else{
            if(callback != null)
                callback.onLoginResult(true);
        }
    }

    /**
     * Sends the chat-room message carried by obj and reports the outcome on the same obj with type
     * TYPE_SENDRESULT; failure and exception both give result false. When obj holds no chat-room
     * message nothing is sent and no listener is told.
     */
    public void sendChatRoomMessage(final NimTransObj obj){
        if(Looper.myLooper() != Looper.getMainLooper()){
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    sendChatRoomMessage(obj);
                }
            });
            return;
        }
        ChatRoomMessage crMsg = obj.getChatRoomSendingMessage();
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessage");
        if(crMsg != null) {
            NIMClient.getService(ChatRoomService.class).sendMessage(crMsg,false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    obj.setResult(true);
                    obj.setType(NimTransObj.TYPE_SENDRESULT);
                    NimManager.this.notifyCallbacks(obj);
                }

                @Override
                public void onFailed(int code) {
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessageFail", "reason", code);
                    obj.setResult(false);
                    obj.setType(NimTransObj.TYPE_SENDRESULT);
                    NimManager.this.notifyCallbacks(obj);
                }

                @Override
                public void onException(Throwable exception) {
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessageException", "reason", IoUtils.serializeThrowable(exception));
                    obj.setResult(false);
                    obj.setType(NimTransObj.TYPE_SENDRESULT);
                    NimManager.this.notifyCallbacks(obj);
                }
            });
        }
    }


    /**
     * Sends a receipt with obj.getId() as the session id and the query message as its message. The
     * result comes back on obj with the type the caller set, since no type is assigned here; no
     * query message means no send and no notification.
     */
    public void sendMessageReceipt(final NimTransObj obj){
        if(Looper.myLooper() != Looper.getMainLooper()){
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    sendMessageReceipt(obj);
                }
            });
            return;
        }
        IMMessage msg = obj.getQueryMessage();
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessage");
        if(msg != null) {
            NIMClient.getService(MsgService.class).sendMessageReceipt(obj.getId(),msg).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    obj.setResult(true);
                    NimManager.this.notifyCallbacks(obj);
                }

                @Override
                public void onFailed(int code) {
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessageFail", "reason", code);
                    obj.setResult(false);
                    NimManager.this.notifyCallbacks(obj);
                }

                @Override
                public void onException(Throwable exception) {
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessageException", "reason", IoUtils.serializeThrowable(exception));
                    obj.setResult(false);
                    NimManager.this.notifyCallbacks(obj);
                }
            });
        }
    }

    /**
     * Sends obj's private message and reports result true or false on obj, keeping the caller's
     * type; no message means no send and no notification.
     */
    public void sendPrivateMessage(final NimTransObj obj){
        if(Looper.myLooper() != Looper.getMainLooper()){
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    sendPrivateMessage(obj);
                }
            });
            return;
        }
        IMMessage msg = obj.getPrivateSendingMessage();
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessage");
        if(msg != null) {
            NIMClient.getService(MsgService.class).sendMessage(msg,false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    obj.setResult(true);
                    NimManager.this.notifyCallbacks(obj);
                }

                @Override
                public void onFailed(int code) {
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessageFail", "reason", code);
                    obj.setResult(false);
                    NimManager.this.notifyCallbacks(obj);
                }

                @Override
                public void onException(Throwable exception) {
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "sendTextMessageException", "reason", IoUtils.serializeThrowable(exception));
                    obj.setResult(false);
                    NimManager.this.notifyCallbacks(obj);
                }
            });
        }
    }

    /**
     * Unlike the send methods, this and the unread and contact helpers below run on the calling
     * thread without a main-thread hop and report nothing to listeners; a null query message
     * leaves only the statistic.
     */
    public void deleteMsg(NimTransObj obj){
        IMMessage msg = obj.getQueryMessage();
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "deleteMsg");
        if(msg != null){
            NIMClient.getService(MsgService.class).deleteChattingHistory(msg);
        }
    }

    public void deleteContact(NimTransObj obj){
        RecentContact contact = obj.getQueryContact();
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "deleteContact");
        if(contact != null){
            NIMClient.getService(MsgService.class).deleteRecentContact(contact);
        }
    }

    /**
     * Synchronous: the SDK's count is returned directly instead of through a listener.
     */
    public int getTotalUnreadCount(){
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "getTotalUnreadCount");
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * The session is named by the query message's sender account and session type; without a query
     * message only the statistic is logged.
     */
    public void clearUnreadCount(NimTransObj obj){
        IMMessage msg = obj.getQueryMessage();
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "clearUnreadCount");
        if(msg != null)
            NIMClient.getService(MsgService.class).clearUnreadCount(msg.getFromAccount(), msg.getSessionType());
    }


    public void clearAllUnreadCount(){
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "clearAllUnreadCount");
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
    }




    /**
     * Logs in first when needed, taking the login token from the "token" param; with no params the
     * token is null, and a newly created login task then fetches one over the network. A failed
     * login is reported as TYPE_ENTERRUSULT with result false.
     */
    public void enterChatRoom(final NimTransObj obj){
        if(NIMClient.getStatus() != StatusCode.LOGINED){
            Map<String, Object> params = obj.getParams();
            String token = null;
            if(params != null)
                token = (String) obj.getParams().get("token");
            loginNim(new LoginCallback() {
                @Override
                public void onLoginResult(boolean succ) {
                    if(succ){
                        // realEnterChatRoom re-posts itself to the main thread, so the thread that
                        // delivers the login result does not matter.
                        realEnterChatRoom(obj);
                    }else{
                        obj.setResult(false);
                        obj.setType(NimTransObj.TYPE_ENTERRUSULT);
                        NimManager.this.notifyCallbacks(obj);
                    }
                }
            }, token, obj.getAppType());
        }else{
            realEnterChatRoom(obj);
        }
    }

    /**
     * params may be null, in which case nick and avatar are not read from it. A missing
     * nick or avatar becomes "".
     */
    private void realEnterChatRoom(final NimTransObj obj){
        if(Looper.myLooper() != Looper.getMainLooper()){
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    realEnterChatRoom(obj);
                }
            });
            return;
        }
        EnterChatRoomData data = new EnterChatRoomData(obj.getId());
        Map<String, Object> params = obj.getParams();
        String nickName = params == null ? null : ConvertUtils.obj2String(params.get("nickName"));
        String avatar = params == null ? null : ConvertUtils.obj2String(params.get("avatar"));
        data.setNick(nickName == null ? "" : nickName);
        data.setAvatar(avatar == null ? "" : avatar);
        // 设置用户自定义扩展字段
        data.setExtension(params);
        // 设置用户进入聊天室通知扩展字段
        data.setNotifyExtension(params);

        // 进入聊天室，先取消上一次未完成的请求
        if(mAbortable != null) {
            mAbortable.abort();
        }
        // Recorded before the request so the callbacks below can tell this entry apart from
        // earlier, aborted ones.
        enteringRoomId = obj.getId();
        // The new future replaces the one just aborted; its callback is attached right after the
        // statistics call.
        mAbortable = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 5);
        ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "enterChatroom", "roomId", enteringRoomId);
        DebugLogUtils.log(TAG, "start to enter Chatroom. roomId = " + enteringRoomId);
        mAbortable.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "enterChatroomResult", "result", "success", "roomId", param.getRoomId());
                DebugLogUtils.log(TAG, "enter Room suc. roomId = " + obj.getId() + " enteringRoomId = " + NimManager.this.enteringRoomId);
                // Example: entering A and then B before A answers sets enteringRoomId to B, so a
                // late success for A fails the equals test and A is exited. Likewise
                // exitChatRoom(A) while A is pending sets enteringRoomId to an empty string, which
                // is non-null and differs from A, so the late success leaves A again. Listeners
                // get no result for such a discarded entry.
                if(NimManager.this.enteringRoomId != null && !param.getRoomId().equals(NimManager.this.enteringRoomId)){
                    Log.e(TAG,"entered wrong room, so we should exit. roomId = " + param.getRoomId());
                    exitChatRoom(param.getRoomId());
                    return;
                }
                // Only a confirmed entry into the expected room is pushed, which makes it the
                // current room.
                roomIdStack.push(param.getRoomId());
                MsgTypeEnum[] typeEnums = new  MsgTypeEnum[] {MsgTypeEnum.text,};

                // Asks for up to 20 text messages older than now, so the entry result that follows
                // can carry recent history.
                NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(obj.getId(),System.currentTimeMillis(), 20,
                        QueryDirectionEnum.QUERY_OLD, typeEnums).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> param) {
                        obj.setResult(true);
                        obj.setType(NimTransObj.TYPE_ENTERRUSULT);
                        ArrayList<IMMessage> msgs = new ArrayList<>();
                        long currentTime = System.currentTimeMillis();
                        // Walks the list from its end, so msgs holds the SDK's order reversed, and
                        // keeps only text messages no older than 3,600,000 ms, one hour. Example:
                        // with currentTime 10,000,000 the cutoff is 6,400,000; a message at
                        // 6,399,999 is dropped and one at 6,400,000 is kept.
                        for(int i = param.size() - 1;i >= 0;i--){
                            ChatRoomMessage item = param.get(i);
                            if(item.getMsgType() == MsgTypeEnum.text && item.getTime() >= currentTime - 3600000){
                                msgs.add(item);
                            }
                        }
                        obj.setMessages(msgs);
                        NimManager.this.notifyCallbacks(obj);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The room was entered, so a failed history fetch still reports result
                        // true, only without messages set here.
                        obj.setResult(true);
                        obj.setType(NimTransObj.TYPE_ENTERRUSULT);
                        NimManager.this.notifyCallbacks(obj);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        obj.setResult(true);
                        obj.setType(NimTransObj.TYPE_ENTERRUSULT);
                        NimManager.this.notifyCallbacks(obj);
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "enterChatroomResult", "result", "fail", "roomId", obj.getId(), "reason", code);
                DebugLogUtils.log(TAG, "enter Room fail. roomId = " + obj.getId() + " enteringId = " + enteringRoomId);
                if(needRetry(obj.getId())){
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "retryEnterChatroom");
                    DebugLogUtils.log(TAG, "retry roomId = " + obj.getId());
                    realEnterChatRoom(obj);
                }else if (obj.getId().equals(NimManager.this.enteringRoomId)){
                    obj.setResult(false);
                    obj.setType(NimTransObj.TYPE_ENTERRUSULT);
                    NimManager.this.notifyCallbacks(obj);
                }
            }

            @Override
            public void onException(Throwable exception) {
                ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "enterChatroomResult", "result", "exception", "roomId", obj.getId(), "reason", exception.getMessage());
                DebugLogUtils.log(TAG, "enter Room fail. roomId = " + obj.getId());
                if(needRetry(obj.getId())){
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "retryEnterChatroom");
                    DebugLogUtils.log(TAG, "retry roomId = " + obj.getId());
                    realEnterChatRoom(obj);
                }else if (obj.getId().equals(NimManager.this.enteringRoomId)){
                    obj.setResult(false);
                    obj.setType(NimTransObj.TYPE_ENTERRUSULT);
                    NimManager.this.notifyCallbacks(obj);
                }
            }

            private boolean needRetry(String roomId){
                return false;
            }
        });
    }

    /**
     * Leaves the room on top of roomIdStack. With no room entered, peek throws
     * EmptyStackException, which is caught so the call does nothing.
     */
    public void exitChatRoom(){
        try {
            String roomId = roomIdStack.peek();
            exitChatRoom(roomId);
        }catch (EmptyStackException e){

        }
    }

    /**
     * Runs on the main thread. Clearing a matching enteringRoomId makes a still-pending success
     * for this room exit it again, as traced in realEnterChatRoom; Stack.remove drops only the
     * first occurrence of the id.
     */
    public void exitChatRoom(final String roomId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    exitChatRoom(roomId);
                }
            });
            return;
        }
        DebugLogUtils.log(TAG, "exit Room. roomId = " + roomId);
        if(roomId.equals(enteringRoomId)){
            enteringRoomId = "";
        }
        roomIdStack.remove(roomId);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    /**
     * Feeds a locally built message to listeners through imObserver, as if it had been received;
     * null is ignored.
     */
    public void sendInnerIMMessage(IMMessage msg){
        if(msg != null){
            List<IMMessage> msgs = new ArrayList<>();
            msgs.add(msg);
            sendInnerIMMessages(msgs);
        }

    }

    /**
     * The list must be an ArrayList, because imObserver casts it to one; null and empty lists are
     * ignored.
     */
    public void sendInnerIMMessages(List<IMMessage> msgs){
        if(msgs != null && msgs.size() > 0) {
            imObserver.onEvent(msgs);
        }
    }

    /**
     * Runs on the calling thread. It passes the query message, toTime, QUERY_OLD or QUERY_NEW per
     * queryOld, and limit to queryMessageListExTime, and returns the messages on obj. Without a
     * query message nothing is queried and no listener is told.
     */
    public void pullMessageListExTime(final NimTransObj obj, long toTime, boolean queryOld, int limit) throws RemoteException {
        IMMessage msg = obj.getQueryMessage();
        if(msg == null)
            return;
        QueryDirectionEnum directionEnum = queryOld ? QueryDirectionEnum.QUERY_OLD : QueryDirectionEnum.QUERY_NEW;
        InvocationFuture<List<IMMessage>> result = NIMClient.getService(MsgService.class).queryMessageListExTime(msg, toTime, directionEnum, limit);
        result.setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                obj.setResult(true);
                // The SDK list is copied into a new ArrayList before it is handed to obj.
                obj.setMessages(new ArrayList<IMMessage>(param));
                NimManager.this.notifyCallbacks(obj);
            }

            @Override
            public void onFailed(int code) {
                obj.setResult(false);
                NimManager.this.notifyCallbacks(obj);
            }

            @Override
            public void onException(Throwable exception) {
                obj.setResult(false);
                NimManager.this.notifyCallbacks(obj);
            }
        });
    }

    /**
     * The contacts arrive asynchronously on obj, copied into an ArrayList; failure and exception
     * give result false.
     */
    public void queryRecentContacts(final NimTransObj obj) throws RemoteException {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> param) {
                obj.setResult(true);
                obj.setContacts(new ArrayList<RecentContact>(param));
                NimManager.this.notifyCallbacks(obj);
            }

            @Override
            public void onFailed(int code) {
                obj.setResult(false);
                NimManager.this.notifyCallbacks(obj);
            }

            @Override
            public void onException(Throwable exception) {
                obj.setResult(false);
                NimManager.this.notifyCallbacks(obj);
            }
        });
    }

    /**
     * Thread that runs NimLoginTask, so the network token fetch in innerLoginNim stays off the
     * main thread; started in the constructor.
     */
    private HandlerThread mLoginHandlerThread = new HandlerThread("loginNim");
    private Handler mLoginHandler;


    /**
     * The whole batch is tagged with the session id of its first message; a null or empty batch
     * produces nothing.
     */
    private Observer<List<ChatRoomMessage>> chatRoomObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            String roomId = null;
            if(messages != null && messages.size() > 0){
                roomId = messages.get(0).getSessionId();
            }

            if(roomId != null){
                NimTransObj obj = new NimTransObj();
                obj.setId(roomId);
                obj.setType(NimTransObj.TYPE_CHATROOM_RECEIVED);
                ArrayList<IMMessage> immsgs = new ArrayList<>();
                immsgs.addAll(messages);
                obj.setMessages(immsgs);
                obj.setId(roomId);
                notifyCallbacks(obj);
            }
        }
    };

    /**
     * Also fed by sendInnerIMMessages. The cast throws ClassCastException unless the list handed
     * over is an ArrayList.
     */
    private Observer<List<IMMessage>> imObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            NimTransObj obj = new NimTransObj();
            obj.setType(NimTransObj.TYPE_IM_RECEIVED);
            obj.setMessages((ArrayList<IMMessage>) imMessages);
            notifyCallbacks(obj);
        }
    };

    /**
     * Each listener is called inside its own try, so a RemoteException from one, for instance one
     * whose process has died, does not stop delivery to the rest.
     */
    private Observer<CustomNotification> systemObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification systemMessages) {
            NimNotification notification = new NimNotification();
            notification.setNotification(systemMessages);
            for(INimCallback c : mNimCallbacks){
                try {
                    c.notification(notification);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * One login attempt shared by all waiting callers. run fetches or builds the token and starts
     * the SDK login, and the SDK result answers and clears every cached LoginCallback, after any
     * retries.
     */
    private class NimLoginTask implements Runnable {
        private final String token;
        private final int type;

        /**
         * Written on the login thread and read by loginNim on the main thread.
         */
        private boolean isRunning = false;
        /**
         * Guarded by its own monitor, because callbacks are added from the main thread and drained
         * by callback(), which runs on the login thread or wherever the SDK delivers its result.
         */
        private final List<LoginCallback> mCachedCallback = new ArrayList<>();
        /**
         * Pending SDK login; nulled in every result branch and aborted by innerLoginNim when a new
         * login starts while it is still set.
         */
        private volatile AbortableFuture<LoginInfo> mAF;

        NimLoginTask(String t, int ty){
            token = t;
            type = ty;
        }

        void addCallback(LoginCallback c){
            synchronized (mCachedCallback){
                mCachedCallback.add(c);
            }
        }

        boolean isRunning() {
            return isRunning;
        }

        @Override
        public void run() {
            isRunning = true;
            innerLoginNim();
            isRunning = false;
        }

        /**
         * Each cached callback is answered once and then removed, so a later loginNim call must
         * add its callback again.
         */
        private void callback(boolean succ){
            synchronized (mCachedCallback){
                for (LoginCallback c : mCachedCallback) {
                    c.onLoginResult(succ);
                }
                mCachedCallback.clear();
            }
        }


        /**
         * Kept on the task, which loginNim reuses, and never reset in this class, so all attempts
         * of this task share at most five retries.
         */
        private int retryCount;

        @WorkerThread
        private boolean retry(final MiddleToken token){
            DebugLogUtils.log(TAG, "nim will retry login after 5s. count = " + retryCount);
            if(retryCount < 5){
                retryCount ++;
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                realLogin(token);
                return true;
            }
            return false;
        }

        /**
         * Starts the SDK login with the token's account and token. The result arrives in the
         * RequestCallback, which answers the cached callbacks or retries with the same token.
         */
        private void realLogin(final MiddleToken token){
            String userid = token.getAccId();
            LoginInfo info = new LoginInfo(userid, token.getToken());
            DebugLogUtils.log(TAG, "start nim login, id = " + userid);
            ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "nimLogin", "id", userid);
            mAF = NIMClient.getService(AuthService.class).login(info);
            mAF.setCallback(new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    mAF = null;
                    DebugLogUtils.log(TAG, "login nim success. id = " + (loginInfo != null ? loginInfo.getAccount() : "null") );
                    // When the SDK hands back no LoginInfo, the logged account falls back to the
                    // session user id.
                    String account = loginInfo != null ? loginInfo.getAccount() : String.valueOf(ServiceFacade.get(ISession.class).getUserId());
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "nimLogin", "id", account, "result", "success");
                    callback(true);
                }

                @Override
                public void onFailed(int code) {
                    DebugLogUtils.log(TAG, "login nim fail " + code);
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "nimLogin", "id", ServiceFacade.get(ISession.class).getUserId(), "code", code, "result", "fail");
                    mAF = null;
                    if(!retry(token))
                        NimLoginTask.this.callback(false);
                }

                @Override
                public void onException(Throwable throwable) {
                    Log.d(TAG, "login nim fail", throwable);
                    ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "nimLogin", "id", ServiceFacade.get(ISession.class).getUserId(), "exception", throwable.getMessage(), "result", "exception");
                    mAF = null;
                    if(!retry(token))
                        NimLoginTask.this.callback(false);
                }
            });
        }

        @WorkerThread
        private void innerLoginNim(){
            if(NIMClient.getStatus() == StatusCode.LOGINED){
                callback(true);
                return;
            }
            String token = this.token;
            // Cleared first, so a failed fetch leaves getAccId returning an empty string.
            middleToken = null;
            // With no token given, one is fetched over the network for the given type. An
            // HttpRequestException leaves middleToken null, and the attempt ends with false.
            if(TextUtils.isEmpty(token)) {
                try {
                    middleToken = NimNetworkUtils.getNIMToken(type);
                } catch (HttpRequestException e) {
                    e.printStackTrace();
                }
            } else {
                // A given token belongs to the session user's IM account.
                middleToken = new MiddleToken();
                middleToken.setAccId(String.valueOf(ServiceFacade.get(ISession.class).getUserId()));
                middleToken.setToken(token);
            }
            if(middleToken == null){
                DebugLogUtils.log(TAG, "fail to get nim token");
                ServiceFacade.get(IStatistic.class).logDevBI("NimManager", "target", "getNimToken", "result", "false");
                callback(false);
                return;
            }
            DebugLogUtils.log(TAG, "token = " + String.valueOf(middleToken));
            // Checked again because the network fetch can take a while, and the client may have
            // become logged in meanwhile.
            if(NIMClient.getStatus() == StatusCode.LOGINED){
                callback(true);
                return;
            }
            if(mAF != null)
                mAF.abort();
            realLogin(middleToken);
        }
    }

    /**
     * Copy-on-write, so the notify loops can iterate while listeners are added or removed from
     * other threads without ConcurrentModificationException.
     */
    private List<INimCallback> mNimCallbacks = new CopyOnWriteArrayList<>();


    /**
     * Pushes obj to every listener; a RemoteException from one is printed and the loop goes on.
     */
    public void notifyCallbacks(NimTransObj obj){
        for(INimCallback c : mNimCallbacks){
            try {
                c.callback(obj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips a listener already present, so repeated registration does not double delivery.
     */
    public void addCallback(INimCallback callback) {
        if (!mNimCallbacks.contains(callback)) {
            mNimCallbacks.add(callback);
        }
    }

    public void removeCallback(INimCallback callback) {
        mNimCallbacks.remove(callback);
    }


    /**
     * Sends a NimTransObj carrying only the given type to all listeners.
     */
    public static void notifyViewerProcess(int type){
        if(sInstance != null){
            NimTransObj obj = new NimTransObj();
            obj.setType(type);
            sInstance.notifyCallbacks(obj);
        }
    }


    /**
     * Gives an empty string before any login attempt and after a failed token fetch.
     */
    public String getAccId(){
        return middleToken == null ? "" : middleToken.getAccId();
    }

    /**
     * The most recently entered room still on the stack, or null when none is.
     */
    public String getCurrentRoomId(){
        if(roomIdStack.size() > 0)
            return roomIdStack.peek();
        return null;
    }

    public boolean inChatRoom(String id){
        return roomIdStack.contains(id);
    }
}
