/*
 * Declares the instant-messaging operations used by the app. They cover login and logout,
 * registering callbacks, sending and pulling private messages, recent contacts, unread counts and
 * chat rooms. Most requests pass their data in a NimTransObj.
 */
package com.netease.cloudmusic.inim;

import android.os.RemoteException;

import com.netease.cloudmusic.INoProguard;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.play.nim.aidl.INimCallback;
import com.netease.play.nim.aidl.NimTransObj;

import java.util.ArrayList;

public interface INimService extends INoProguard {

    void login(int option);
    void logout();
    void bindService(INimCallback callback);
    void unbindService(INimCallback callback);
    void sendInnerIMMessages(ArrayList<IMMessage> imMessages);

    /**
     * 消息接口
     */

    void pullMessageListExTime(NimTransObj textMsg, long startTime, boolean fromLocal, int queryMode) throws RemoteException;
    void sendPrivateMessage(NimTransObj textMsg);
    void queryRecentContacts(NimTransObj callback) throws RemoteException;
    void deleteMsg(NimTransObj obj);
    void deleteContact(NimTransObj obj);
    int getTotalUnreadCount();
    void clearUnreadCount(NimTransObj obj);
    void sendMessageReceipt(NimTransObj obj);
    void clearAllUnreadCount();

    /**
     * 聊天室接口
     */

    void enterChatRoom(NimTransObj obj);
    void exitChatRoom(String roomId);
    void sendChatRoomMessage(NimTransObj textMsg);
    boolean inChatRoom(String roomId);
    String getCurrentRoomId();
    String getAccId();


}
