/*
 * Bound Android service that lets other processes drive the IM client living in this service's
 * process. Every bound client gets the same INimInterface stub from onBind, and NimBridge in a
 * non-main process calls into it through AIDL. Most methods forward straight to NimManager on the
 * binder thread that delivers the call; login has an empty body, quitLogin goes to the playlive
 * IPlayliveService instead, and addCallback is posted to the UI thread.
 */
package com.netease.cloudmusic.nim;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.service.IPlayliveService;
import com.netease.play.nim.aidl.INimCallback;
import com.netease.play.nim.aidl.INimInterface;
import com.netease.play.nim.aidl.NimTransObj;

/**
 * 通过 AIDL 向其他进程提供云信 IM 接口
 */
public class NimService extends Service {

    /**
     * One stub for every client; the callbacks passed in are AIDL proxies back to each client's
     * mainCallback.
     */
    private INimInterface mBinder = new INimInterface.Stub() {
        // Empty body: a login requested from another process through this binder has no effect.
        @Override
        public void login(int loginType) throws RemoteException {

        }

        // Unlike the in-process stub in NimBridge, which calls NimManager.logout, a logout from
        // another process goes to the service registered as playlive with argument 0.
        @Override
        public void quitLogin() throws RemoteException {
            ServiceFacade.get("playlive", IPlayliveService.class).quitLogin(0);
        }

        @Override
        public void sendChatRoomMessage(NimTransObj parcelableObject) throws RemoteException {
            NimManager.getInstance().sendChatRoomMessage(parcelableObject);
        }

        @Override
        public void sendPrivateMessage(NimTransObj parcelableObject) throws RemoteException {
            NimManager.getInstance().sendPrivateMessage(parcelableObject);
        }

        @Override
        public void sendMessageReceipt(NimTransObj parcelableObject) throws RemoteException {
            NimManager.getInstance().sendMessageReceipt(parcelableObject);
        }

        @Override
        public void enterChatRoom(NimTransObj parcelableObject) throws RemoteException {
            NimManager.getInstance().enterChatRoom(parcelableObject);
        }

        @Override
        public void exitChatRoom(String roomId) throws RemoteException {
            NimManager.getInstance().exitChatRoom(roomId);
        }

        // Registration is posted to the UI thread, so this returns to the caller before NimManager
        // holds the callback.
        @Override
        public void addCallback(final INimCallback callback) throws RemoteException {
            CloudMusicHttpFactory.getInstance().postUI(new Runnable() {
                @Override
                public void run() {
                    NimManager.getInstance().addCallback(callback);
                }
            });
        }

        // Runs on the calling binder thread rather than being posted like addCallback.
        @Override
        public void removeCallback(INimCallback callback) throws RemoteException {
            NimManager.getInstance().removeCallback(callback);
        }

        @Override
        public String getCurrentRoomId() throws RemoteException {
            return NimManager.getInstance().getCurrentRoomId();
        }

        @Override
        public boolean inChatRoom(String roomId) throws RemoteException {
            return NimManager.getInstance().inChatRoom(roomId);
        }

        // Only the message list from the transport object is passed on.
        @Override
        public void sendInnerIMMessages(NimTransObj parcelableObject) throws RemoteException {
            NimManager.getInstance().sendInnerIMMessages(parcelableObject.getMessages());
        }

        // The boolean named anchor is the third argument NimBridge passes as isDown.
        @Override
        public void pullMessageListExTime(NimTransObj parcelableObject, long time, boolean anchor, int limit) throws RemoteException {
            NimManager.getInstance().pullMessageListExTime(parcelableObject, time, anchor, limit);
        }

        @Override
        public void queryRecentContacts(NimTransObj parcelableObject) throws RemoteException {
            NimManager.getInstance().queryRecentContacts(parcelableObject);
        }

        @Override
        public void deleteMsg(NimTransObj parcelableObject) throws RemoteException {
            NimManager.getInstance().deleteMsg(parcelableObject);
        }

        @Override
        public void deleteContact(NimTransObj parcelableObject) throws RemoteException {
            NimManager.getInstance().deleteContact(parcelableObject);
        }

        @Override
        public String getAccId() throws RemoteException {
            return NimManager.getInstance().getAccId();
        }

        @Override
        public int getTotalUnreadCount() throws RemoteException {
            return NimManager.getInstance().getTotalUnreadCount();
        }

        @Override
        public void clearUnreadCount(NimTransObj nimTransObj) throws RemoteException {
            NimManager.getInstance().clearUnreadCount(nimTransObj);
        }

        @Override
        public void clearAllUnreadCount() throws RemoteException {
            NimManager.getInstance().clearAllUnreadCount();
        }

    };

    /**
     * Returns the same binder for every intent, whatever its contents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder.asBinder();
    }
}
