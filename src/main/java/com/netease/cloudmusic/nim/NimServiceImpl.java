/*
 * Implements INimService by passing every call to the NimBridge singleton, which picks the
 * in-process NimManager path or the bound NimService. The first call into any method builds the
 * bridge and may start a bind, and until a connection exists the calls that need it are dropped or
 * return null, false or 0. Callbacks registered through bindService receive events from whichever
 * path the bridge uses.
 */
package com.netease.cloudmusic.nim;

import android.os.RemoteException;

import com.netease.cloudmusic.inim.INimService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.play.nim.aidl.INimCallback;
import com.netease.play.nim.aidl.NimTransObj;

import java.util.ArrayList;

/**
 * 云信 IM 的接口通过此类的方法封装
 * 注册到 {@link com.netease.cloudmusic.common.ServiceFacade} 上使用
 */
class NimServiceImpl implements INimService {
    /**
     * 登录云信
     */
    @Override
    public void login(int loginType) {
        // In a non-main process this reaches NimService, whose login body is empty.
        NimBridge.getInstance().login(loginType);
    }

    @Override
    public void logout() {
        NimBridge.getInstance().logout();
    }

    /**
     * 进入聊天室
     */
    @Override
    public void enterChatRoom(NimTransObj parcelableObject) {
        // The bridge remembers this room and re-enters it when a service connection is made again.
        NimBridge.getInstance().enterChatRoom(parcelableObject);
    }

    @Override
    public void exitChatRoom(String roomId) {
        NimBridge.getInstance().exitChatRoom(roomId);
    }

    // 发送聊天室消息
    @Override
    public void sendChatRoomMessage(NimTransObj parcelableObject) {
        NimBridge.getInstance().sendChatRoomMessage(parcelableObject);
    }

    @Override
    public void sendPrivateMessage(NimTransObj parcelableObject) {
        NimBridge.getInstance().sendPrivateMessage(parcelableObject);
    }

    @Override
    public void sendMessageReceipt(NimTransObj parcelableObject) {
        NimBridge.getInstance().sendMessageReceipt(parcelableObject);
    }

    /**
     * Counts one registration; pair every call with unbindService, since the callback keeps
     * receiving events until its count drops to zero.
     */
    @Override
    public void bindService(INimCallback callback) {
        NimBridge.getInstance().bindService(callback);
    }

    @Override
    public void unbindService(INimCallback callback) {
        NimBridge.getInstance().unbindService(callback);
    }

    @Override
    public String getCurrentRoomId() {
        return NimBridge.getInstance().getCurrentRoomId();
    }

    @Override
    public boolean inChatRoom(String roomId) {
        return NimBridge.getInstance().inChatRoom(roomId);
    }

    @Override
    public void sendInnerIMMessages(ArrayList<IMMessage> messages) {
        // Delivered only to callbacks bound in this process, without IPC.
        NimBridge.getInstance().sendInnerIMMessages(messages);
    }

    @Override
    public void pullMessageListExTime(NimTransObj anchor, long time, boolean isBackward, int limit) throws RemoteException {
        // The declared RemoteException never propagates; the bridge catches and logs it.
        NimBridge.getInstance().pullMessageListExTime(anchor, time, isBackward, limit);
    }

    @Override
    public void queryRecentContacts(NimTransObj result) throws RemoteException {
        NimBridge.getInstance().queryRecentContacts(result);
    }

    @Override
    public void deleteMsg(NimTransObj parcelableObject) {
        NimBridge.getInstance().deleteMsg(parcelableObject);
    }

    @Override
    public void deleteContact(NimTransObj parcelableObject) {
        NimBridge.getInstance().deleteContact(parcelableObject);
    }

    @Override
    public String getAccId() {
        return NimBridge.getInstance().getAccId();
    }

    @Override
    public int getTotalUnreadCount() {
        // 0 also when the bridge is unbound or the call fails.
        return NimBridge.getInstance().getTotalUnreadCount();
    }

    @Override
    public void clearUnreadCount(NimTransObj nimTransObj) {
        NimBridge.getInstance().clearUnreadCount(nimTransObj);
    }

    @Override
    public void clearAllUnreadCount() {
        NimBridge.getInstance().clearAllUnreadCount();
    }
}
