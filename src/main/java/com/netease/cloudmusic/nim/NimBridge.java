/*
 * Gives the app one entry point to the NIM IM client in any process. In the main process the
 * constructor builds a local INimInterface stub that calls NimManager directly. In other processes
 * it binds NimService and uses the AIDL proxy that arrives in conn. One mainCallback registered
 * with the delegate fans each event out to the callbacks counted in refCountCallbacks. The last
 * entered room is replayed on each new connection, and calls made before a delegate exists start a
 * bind and return a default instead of waiting.
 */
package com.netease.cloudmusic.nim;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.play.nim.aidl.INimCallback;
import com.netease.play.nim.aidl.INimInterface;
import com.netease.play.nim.aidl.NimNotification;
import com.netease.play.nim.aidl.NimTransObj;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class NimBridge {
    /**
     * Null in a non-main process until onServiceConnected assigns the proxy; in the main process
     * it is the local stub from the constructor for the object's whole life.
     */
    private INimInterface delegate;
    /**
     * Room object of the last enterChatRoom call that returned without a RemoteException;
     * exitChatRoom sets it back to null, and onServiceConnected replays it.
     */
    private NimTransObj currentRoomObj;
    /**
     * The only callback handed to the delegate; it relays each callback and notification to the
     * keys of refCountCallbacks, so local callers come and go without another IPC registration.
     */
    private INimCallback mainCallback = new INimCallback.Stub() {

        @Override
        public void callback(NimTransObj obj) throws RemoteException {
            // The ConcurrentHashMap key set can be iterated while bindService or unbindService
            // change it. A RemoteException from one callback is logged and the rest still
            // receive the event.
            for (INimCallback c : refCountCallbacks.keySet()) {
                try {
                    c.callback(obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void notification(NimNotification obj) throws RemoteException {
            for (INimCallback c : refCountCallbacks.keySet()) {
                try {
                    c.notification(obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Receives the AIDL proxy of NimService; only used in non-main processes, where the
     * constructor, checkDelegate and onServiceDisconnected call aidlbind.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface yields null for a null binder, which leaves delegate null so the next
            // public call binds again through checkDelegate.
            delegate = INimInterface.Stub.asInterface(service);
            if (delegate != null) {
                try {
                    // mainCallback is registered on every connection, including reconnects, so
                    // events keep reaching the local callbacks.
                    delegate.addCallback(mainCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (currentRoomObj != null) {
                enterChatRoom(currentRoomObj);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Asks for the service again; delegate is not reset here and keeps the old proxy until
            // onServiceConnected assigns a new one.
            aidlbind();
        }
    };

    /**
     * Maps each callback to its count of bindService calls not yet matched by unbindService;
     * ConcurrentHashMap lets the relays iterate keys while counts change.
     */
    private Map<INimCallback, Integer> refCountCallbacks = new ConcurrentHashMap<>();

    /**
     * Private so only the Singleton holder creates it; the process check fixes, for the object's
     * lifetime, whether the local stub or the bound service is used.
     */
    private NimBridge() {
        if (ApplicationWrapper.getInstance().isMainProcess()) {
            delegate = new INimInterface.Stub() {
                @Override
                public void login(int loginType) throws RemoteException {
                    NimManager.getInstance().loginNim(null, null, loginType);
                }

                @Override
                public void quitLogin() throws RemoteException {
                    NimManager.getInstance().logout();
                }

                @Override
                public void sendChatRoomMessage(NimTransObj obj) throws RemoteException {
                    NimManager.getInstance().sendChatRoomMessage(obj);
                }

                @Override
                public void sendPrivateMessage(NimTransObj obj) throws RemoteException {
                    NimManager.getInstance().sendPrivateMessage(obj);
                }

                @Override
                public void sendMessageReceipt(NimTransObj obj) throws RemoteException {
                    NimManager.getInstance().sendMessageReceipt(obj);
                }

                @Override
                public void enterChatRoom(NimTransObj roomObj) throws RemoteException {
                    NimManager.getInstance().enterChatRoom(roomObj);
                }

                @Override
                public void exitChatRoom(String roomId) throws RemoteException {
                    NimManager.getInstance().exitChatRoom(roomId);
                }

                @Override
                public void addCallback(INimCallback callback) throws RemoteException {
                    NimManager.getInstance().addCallback(callback);
                }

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

                @Override
                public void sendInnerIMMessages(NimTransObj messages) throws RemoteException {
                    NimManager.getInstance().sendInnerIMMessages(messages.getMessages());
                }

                @Override
                public void pullMessageListExTime(NimTransObj result, long time, boolean isDown, int limit) throws RemoteException {
                    NimManager.getInstance().pullMessageListExTime(result, time, isDown, limit);
                }

                @Override
                public void queryRecentContacts(NimTransObj result) throws RemoteException {
                    NimManager.getInstance().queryRecentContacts(result);
                }

                @Override
                public void deleteMsg(NimTransObj result) throws RemoteException {
                    NimManager.getInstance().deleteMsg(result);
                }

                @Override
                public void deleteContact(NimTransObj result) throws RemoteException {
                    NimManager.getInstance().deleteContact(result);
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
            // Registers mainCallback through the local stub, which passes it to
            // NimManager.addCallback, so events in this process reach the counted callbacks from
            // the start.
            try {
                delegate.addCallback(mainCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // Non-main process: delegate stays null until the asynchronous bind completes, so
            // calls made right after construction return defaults.
            aidlbind();
        }
    }

    /**
     * Binds NimService with BIND_AUTO_CREATE, the result arriving later in conn; it may run
     * repeatedly while unbound, and any Throwable from bindService is only logged.
     */
    private void aidlbind() {
        try {
            Intent intent = new Intent(ApplicationWrapper.getInstance(), NimService.class);
            ApplicationWrapper.getInstance().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The holder class is initialised on first call, so the constructor runs once and JVM class
     * initialisation keeps that thread-safe.
     */
    public static NimBridge getInstance() {
        return Singleton.sInstance;
    }

    /**
     * True only when a delegate exists; otherwise a bind starts and the caller skips its
     * operation, which is dropped rather than queued.
     */
    private boolean checkDelegate() {
        if (delegate == null) {
            aidlbind();
            return false;
        }
        return true;
    }

    /**
     * With no delegate yet the login is dropped after starting a bind; a RemoteException is
     * logged, not reported to the caller.
     */
    public void login(int loginType) {
        if (checkDelegate()) {
            try {
                delegate.login(loginType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void logout() {
        if (checkDelegate()) {
            try {
                delegate.quitLogin();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * currentRoomObj is set only after a call that returns without RemoteException, so failed or
     * unbound attempts are never replayed on reconnect.
     */
    public void enterChatRoom(NimTransObj parcelableObject) {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.enterChatRoom(parcelableObject);
                    currentRoomObj = parcelableObject;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears currentRoomObj whatever roomId is passed, but only when the call succeeds; otherwise
     * the old room is re-entered on the next connection.
     */
    public void exitChatRoom(String roomId) {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.exitChatRoom(roomId);
                    currentRoomObj = null;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fire-and-forget: a message sent while unbound is dropped, not buffered.
     */
    public void sendChatRoomMessage(NimTransObj parcelableObject) {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.sendChatRoomMessage(parcelableObject);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void sendPrivateMessage(NimTransObj parcelableObject) {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.sendPrivateMessage(parcelableObject);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void sendMessageReceipt(NimTransObj parcelableObject) {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.sendMessageReceipt(parcelableObject);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deleteMsg(NimTransObj parcelableObject) {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.deleteMsg(parcelableObject);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deleteContact(NimTransObj parcelableObject) {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.deleteContact(parcelableObject);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns 0 both when unbound and when the IPC fails, so callers cannot tell these apart from
     * having no unread messages.
     */
    public int getTotalUnreadCount() {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    return delegate.getTotalUnreadCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public void clearUnreadCount(NimTransObj parcelableObject) {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.clearUnreadCount(parcelableObject);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearAllUnreadCount() {
        if (checkDelegate()) {
            if (delegate != null) {
                try {
                    delegate.clearAllUnreadCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Counts registrations of a local callback; no Android service is bound here. Example: the
     * first call for c stores 1, a second stores 2; synchronized keeps read and put as one step.
     */
    public synchronized void bindService(INimCallback c) {
        Integer ref = refCountCallbacks.get(c);
        int refCount = 0;
        if (ref != null) {
            refCount = ref;
        }
        if (refCount > 0) {
            refCountCallbacks.put(c, refCount + 1);
        } else {
            refCountCallbacks.put(c, 1);
        }
    }

    /**
     * Example: count 2 becomes 1; count 1 gives 0 and c is removed; a c never bound gives null,
     * refCount stays 0 and remove does nothing. Each bindService needs one unbindService before c
     * stops receiving events.
     */
    public synchronized void unbindService(INimCallback c) {
        Integer ref = refCountCallbacks.get(c);
        int refCount = 0;
        if (ref != null) {
            refCount = ref - 1;
        }
        if (refCount > 0) {
            refCountCallbacks.put(c, refCount);
        } else {
            refCountCallbacks.remove(c);
        }
    }

    /**
     * Null when unbound or when the IPC fails.
     */
    public String getCurrentRoomId() {
        if (checkDelegate()) {
            try {
                return delegate.getCurrentRoomId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getAccId() {
        if (checkDelegate()) {
            try {
                return delegate.getAccId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * False when unbound or on failure, which reads the same as not being in the room.
     */
    public boolean inChatRoom(String roomId) {
        if (checkDelegate()) {
            try {
                return delegate.inChatRoom(roomId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Never touches delegate: the list is wrapped as TYPE_IM_RECEIVED and handed straight to this
     * process's counted callbacks, so it works before a bind completes.
     */
    public void sendInnerIMMessages(ArrayList<IMMessage> messages) {
        NimTransObj nimTransObj = new NimTransObj();
        nimTransObj.setMessages(messages);
        nimTransObj.setType(NimTransObj.TYPE_IM_RECEIVED);
        // As in mainCallback, a failing callback here is logged and the rest still receive the
        // event.
        for (INimCallback c : refCountCallbacks.keySet()) {
            try {
                c.callback(nimTransObj);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RemoteException is declared but caught and logged in the body, so callers never see it;
     * while unbound the request is dropped.
     */
    public void pullMessageListExTime(NimTransObj anchor, long toTime, boolean isDown, int limit) throws RemoteException {
        if (checkDelegate()) {
            try {
                delegate.pullMessageListExTime(anchor, toTime, isDown, limit);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryRecentContacts(NimTransObj result) throws RemoteException {
        if (checkDelegate()) {
            try {
                delegate.queryRecentContacts(result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private static final class Singleton {
        private static NimBridge sInstance = new NimBridge();
    }
}
