/*
 * Binder contract between an IM client and the IM service. Stub is the service side: its
 * onTransact reads each call's arguments from a Parcel, calls the matching method and writes the
 * reply. Proxy is the client side: each method writes the interface token and its arguments, calls
 * transact on the remote binder, reads the reply and recycles both parcels. asInterface picks
 * between the two, so in-process callers call the Stub directly and other processes go through
 * Proxy. Both sides must agree on DESCRIPTOR, on the transaction codes, and on the order and
 * encoding of every argument.
 */
package com.netease.play.nim.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the IM service (NimService for other processes, a local Stub in the main
 * process); both sides must share the descriptor and the transaction codes.
 */
public interface INimInterface extends IInterface {
    /**
     * loginType crosses the binder as a plain int, with no check on either side.
     */
    void login(int loginType) throws RemoteException;
    void quitLogin() throws RemoteException;
    void sendChatRoomMessage(NimTransObj obj) throws RemoteException;
    void sendPrivateMessage(NimTransObj obj) throws RemoteException;
    void sendMessageReceipt(NimTransObj obj) throws RemoteException;
    void enterChatRoom(NimTransObj obj) throws RemoteException;
    void exitChatRoom(String roomId) throws RemoteException;
    void addCallback(INimCallback callback) throws RemoteException;
    void removeCallback(INimCallback callback) throws RemoteException;
    String getCurrentRoomId() throws RemoteException;
    boolean inChatRoom(String roomId) throws RemoteException;
    void sendInnerIMMessages(NimTransObj obj) throws RemoteException;
    /**
     * Arguments are written in this order: the NimTransObj with its presence flag, toTime as a
     * long, queryOld as an int 1 or 0, then limit as an int.
     */
    void pullMessageListExTime(NimTransObj obj, long toTime, boolean queryOld, int limit) throws RemoteException;
    void queryRecentContacts(NimTransObj obj) throws RemoteException;
    void deleteMsg(NimTransObj obj) throws RemoteException;
    void deleteContact(NimTransObj obj) throws RemoteException;
    String getAccId() throws RemoteException;
    int getTotalUnreadCount() throws RemoteException;
    void clearUnreadCount(NimTransObj obj) throws RemoteException;
    void clearAllUnreadCount() throws RemoteException;

    /**
     * Server side; concrete subclasses supply the twenty methods, and onTransact turns incoming
     * transactions into calls to them.
     */
    static abstract class Stub extends Binder implements INimInterface {

        /**
         * Proxy writes this token at the head of every request, and enforceInterface checks it
         * before any argument is read; a parcel carrying another token is rejected before the
         * method runs.
         */
        private static final String DESCRIPTOR = "com.netease.play.nim.aidl.INimInterface";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus the method's position, from 0 for login to 19 for
         * clearAllUnreadCount. Client and server must number them the same way, or a call runs the
         * wrong method and reads its arguments wrongly.
         */
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_quitLogin = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendChatRoomMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendPrivateMessage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sendMessageReceipt = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_enterChatRoom = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_exitChatRoom = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_addCallback = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_removeCallback = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getCurrentRoomId = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_inChatRoom = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_sendInnerIMMessages = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_pullMessageListExTime = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_queryRecentContacts = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_deleteMsg = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_deleteContact = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getAccId = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getTotalUnreadCount = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_clearUnreadCount = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_clearAllUnreadCount = IBinder.FIRST_CALL_TRANSACTION + 19;

        /**
         * attachInterface links this object to DESCRIPTOR, so queryLocalInterface on it returns
         * the Stub itself; without this, asInterface would wrap even an in-process Stub in a
         * Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder. A binder whose queryLocalInterface returns an
         * INimInterface is the Stub living in this process and is returned as is, so calls skip
         * parceling. Any other binder is wrapped in a new Proxy that sends each call through
         * transact.
         */
        public static INimInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INimInterface))) {
                return ((INimInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads the arguments in the exact order Proxy wrote them,
         * calls the implementation, then writes writeNoException ahead of any result, because
         * Proxy calls readException before reading a return value.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a request for the interface name with the descriptor and no token check;
                // this is how a remote caller learns which interface the binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    final int _arg0 = data.readInt();
                    this.login(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_quitLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    this.quitLogin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendChatRoomMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 0 means the client passed null; any other value means a
                    // NimTransObj follows and CREATOR reads it. For example, Proxy sends 1
                    // followed by the object, and this yields a rebuilt object.
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.sendChatRoomMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPrivateMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.sendPrivateMessage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessageReceipt: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.sendMessageReceipt(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterChatRoom: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.enterChatRoom(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_exitChatRoom: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString can return null when the client sent a null room id; the value
                    // goes to the implementation unchanged.
                    final String _arg0 = data.readString();
                    this.exitChatRoom(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is turned back into an INimCallback
                    // with that interface's own asInterface.
                    final INimCallback _arg0 = INimCallback.Stub.asInterface(data.readStrongBinder());
                    this.addCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    final INimCallback _arg0 = INimCallback.Stub.asInterface(data.readStrongBinder());
                    this.removeCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCurrentRoomId: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result goes after writeNoException, in the position where
                    // Proxy.getCurrentRoomId reads it.
                    final String _result = this.getCurrentRoomId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_inChatRoom: {
                    data.enforceInterface(DESCRIPTOR);
                    final String _arg0 = data.readString();
                    final boolean _result = this.inChatRoom(_arg0);
                    reply.writeNoException();
                    // The boolean is sent as an int 1 or 0; Proxy reads any non-zero value as
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendInnerIMMessages: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.sendInnerIMMessages(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pullMessageListExTime: {
                    data.enforceInterface(DESCRIPTOR);
                    // This read order must match Proxy.pullMessageListExTime exactly: flag and
                    // object, long, boolean-as-int, int. Swapping two reads would misread every
                    // value after them.
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    final long _arg1 = data.readLong();
                    final boolean _arg2 = 0 != data.readInt();
                    final int _arg3 = data.readInt();
                    this.pullMessageListExTime(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryRecentContacts: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.queryRecentContacts(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.deleteMsg(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteContact: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.deleteContact(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAccId: {
                    data.enforceInterface(DESCRIPTOR);
                    final String _result = this.getAccId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getTotalUnreadCount: {
                    data.enforceInterface(DESCRIPTOR);
                    // The count is written as a raw int after the no-exception marker.
                    final int _result = this.getTotalUnreadCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearUnreadCount: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.clearUnreadCount(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearAllUnreadCount: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearAllUnreadCount();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above, including ones from a peer that numbers its methods
            // differently, go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when the service lives in another binder. Each method takes two
         * parcels from the pool and calls transact with flags 0, so the caller blocks until the
         * service replies. readException rethrows any exception the service reported. The finally
         * block recycles both parcels even when transact or readException throws.
         */
        private static class Proxy implements INimInterface {
            /**
             * The remote binder; every call goes through it, and asBinder hands it back.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answered locally from the constant; no transaction is made.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void login(int loginType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(loginType);
                    // With flags 0 this blocks until onTransact has run on the other side; a
                    // RemoteException is thrown if the call fails, for example when the service
                    // process has died.
                    mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
                    // Reads the status that the Stub wrote with writeNoException and rethrows any
                    // exception recorded in its place.
                    _reply.readException();
                } finally {
                    // Recycling returns both parcels to the pool; neither may be used afterwards,
                    // which is why return values are read inside the try.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void quitLogin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_quitLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendChatRoomMessage(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1/0 presence flag lets a null object cross the binder; onTransact reads
                    // the same flag before deciding whether to unparcel.
                    if (obj != null) {
                        _data.writeInt(1);
                        // The object writes its own fields, and NimTransObj.CREATOR must read them
                        // back in the same order on the service side.
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendChatRoomMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendPrivateMessage(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendPrivateMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessageReceipt(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendMessageReceipt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enterChatRoom(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_enterChatRoom, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void exitChatRoom(String roomId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null roomId is written as a null string and reaches the service as null.
                    _data.writeString(roomId);
                    mRemote.transact(Stub.TRANSACTION_exitChatRoom, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addCallback(INimCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback travels as its binder, or as a null binder when no callback is
                    // given.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_addCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeCallback(INimCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_removeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getCurrentRoomId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentRoomId, _data, _reply, 0);
                    _reply.readException();
                    // The return value is read before the finally block recycles the reply.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean inChatRoom(String roomId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roomId);
                    mRemote.transact(Stub.TRANSACTION_inChatRoom, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int means true, matching the 1/0 that onTransact writes.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendInnerIMMessages(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag encoding as the other NimTransObj calls.
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendInnerIMMessages, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pullMessageListExTime(NimTransObj obj, long toTime, boolean queryOld, int limit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // These writes follow the object in the same order onTransact reads them:
                    // toTime, then queryOld as 1 or 0, then limit.
                    _data.writeLong(toTime);
                    _data.writeInt(queryOld ? 1 : 0);
                    _data.writeInt(limit);
                    mRemote.transact(Stub.TRANSACTION_pullMessageListExTime, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void queryRecentContacts(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_queryRecentContacts, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteMsg(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The message to delete travels as a NimTransObj with a presence flag; no
                    // other argument is sent.
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_deleteMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteContact(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same flag-then-object layout as deleteMsg; only the transaction code
                    // differs.
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_deleteContact, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAccId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAccId, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getTotalUnreadCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTotalUnreadCount, _data, _reply, 0);
                    _reply.readException();
                    // The int is read after readException, in the order the Stub wrote them.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearUnreadCount(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The object is sent with the same flag-then-object layout; how it narrows
                    // what gets cleared is up to the implementation.
                    if (obj != null) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_clearUnreadCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearAllUnreadCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the service only needs the transaction code.
                    mRemote.transact(Stub.TRANSACTION_clearAllUnreadCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
