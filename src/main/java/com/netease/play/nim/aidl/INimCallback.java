/*
 * Binder interface through which one process delivers NIM transfer objects and notifications to a
 * callback living in another. Senders hold a Proxy that writes an interface token, a presence flag
 * and the parcelled argument, then fires a one-way transaction. The receiving Stub checks the
 * token, rebuilds the argument or null, and calls the matching abstract method. asInterface
 * returns the local object when the binder lives in the same process, otherwise a new Proxy.
 */
package com.netease.play.nim.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INimCallback extends IInterface {
    void callback(NimTransObj obj)throws RemoteException;
    void notification(NimNotification obj)throws RemoteException;

    static abstract class Stub extends Binder implements INimCallback {

        private static final String DESCRIPTOR = "com.netease.play.nim.aidl.INimCallback";
        /**
         * Proxy and onTransact must use the same code for each method, or calls reach the wrong
         * handler.
         */
        static final int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_notification = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.netease.play.nim.aidl.INimCallback interface,
         * generating a proxy if needed.
         */
        public static INimCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder in this process answers with the Stub itself, so calls skip parcelling; a
            // remote one returns null and gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INimCallback))) {
                return ((INimCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_callback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag the Proxy wrote: 0 means the caller passed null,
                    // anything else means a parcelled object follows.
                    final NimTransObj _arg0 = (0 != data.readInt()) ? NimTransObj.CREATOR.createFromParcel(data) : null;
                    this.callback(_arg0);
                    return true;
                }
                case TRANSACTION_notification: {
                    data.enforceInterface(DESCRIPTOR);
                    final NimNotification _arg0 = (0 != data.readInt()) ? NimNotification.CREATOR.createFromParcel(data) : null;
                    this.notification(_arg0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INimCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void callback(NimTransObj obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    // The token must come first, because enforceInterface on the receiving side
                    // rejects a parcel whose token differs.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((obj != null)) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY: the call returns without waiting, so no reply parcel
                    // is passed and remote exceptions are not reported back.
                    mRemote.transact(Stub.TRANSACTION_callback, _data, null, 1);
                } finally {
                    // Recycled even if transact throws, returning the parcel to the pool.
                    _data.recycle();
                }
            }

            @Override
            public void notification(NimNotification obj) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((obj != null)) {
                        _data.writeInt(1);
                        obj.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_notification, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
