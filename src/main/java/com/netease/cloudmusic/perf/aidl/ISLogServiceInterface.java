/*
 * Defines a one-method Binder interface for passing an SLog record to another component, with the
 * usual stub and proxy pair. A caller turns an IBinder into this interface through
 * Stub.asInterface. That returns the local object when the binder sits in the same process, and
 * otherwise wraps it in Proxy. Proxy writes the interface token, a presence flag and the parcelled
 * SLog, then sends them one-way. Stub.onTransact checks the token, rebuilds the SLog (or null)
 * from the flag, and calls the implementer's log.
 */
package com.netease.cloudmusic.perf.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISLogServiceInterface extends IInterface {

    public static abstract class Stub extends Binder implements ISLogServiceInterface {

        private static final String DESCRIPTOR = "com.netease.cloudmusic.perf.aidl.ISLogServiceInterface";

        /**
         * Code shared by Proxy when sending and onTransact when dispatching; both sides must use
         * the same value for a call to reach log.
         */
        static final int TRANSACTION_log = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object for same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISLogServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A null or non-matching local interface means the calls must be parcelled, so they go
            // through a Proxy over the binder.
            if (iInterface == null || !(iInterface instanceof ISLogServiceInterface)) {
                return new Proxy(binder);
            }
            return (ISLogServiceInterface) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case TRANSACTION_log:
                    // Throws SecurityException when the incoming token differs from DESCRIPTOR, so
                    // parcels written for another interface are rejected.
                    data.enforceInterface(DESCRIPTOR);
                    SLog slog;
                    // A leading 1 means an SLog follows and 0 means null, matching what Proxy.log
                    // writes.
                    if (data.readInt() != 0) {
                        slog = SLog.CREATOR.createFromParcel(data);
                    } else {
                        slog = null;
                    }
                    log(slog);
                    // Nothing is written to reply, because the caller sends this call one-way.
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISLogServiceInterface {

            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void log(SLog slog) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (slog != null) {
                        _data.writeInt(1);
                        slog.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply makes transact return without waiting, so
                    // exceptions thrown by the receiver's log never reach this caller.
                    mRemote.transact(Stub.TRANSACTION_log, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the pooled parcel even if writing or transact
                    // throws.
                    _data.recycle();
                }
            }

        }

    }

    void log(SLog slog) throws RemoteException;

}
