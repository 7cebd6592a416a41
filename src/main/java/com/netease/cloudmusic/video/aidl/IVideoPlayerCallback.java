/*
 * Defines a Binder callback interface through which a player reports playback events such as
 * prepared, buffering, first frame, seek, error and info to a client, possibly in another process.
 * The sender holds a Proxy that writes each call's arguments into a Parcel and sends it one-way
 * under a fixed transaction code. On the receiving side, Stub.onTransact reads the arguments back
 * in the same order and dispatches to the abstract methods the receiver implements. asInterface
 * picks the local object or a Proxy, so callers use the same interface either way.
 */
package com.netease.cloudmusic.video.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 用于向client端传递播放器当前的状态
 */
public interface IVideoPlayerCallback extends IInterface {

    /**
     * Receiving-side base class: a subclass implements the callback methods, and this class turns
     * incoming transactions into calls to them.
     */
    public static abstract class Stub extends Binder implements IVideoPlayerCallback {
        /**
         * Interface token written first into every call and checked on arrival, so both ends must
         * use the identical string.
         */
        private static final String DESCRIPTOR = "com.netease.cloudmusic.video.aidl.IVideoPlayerCallback";
        /**
         * Codes are assigned by position starting at FIRST_CALL_TRANSACTION; Proxy and onTransact
         * must agree, so renumbering or inserting a code breaks a peer built with the old
         * numbering.
         */
        static final int TRANSACTION_onPrepared = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBufferStart = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onBufferEnd = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onBufferUpdate = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onVideoSizeChanged = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onFirstFrame = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onBlocked = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onSeekComplete = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onVideoInfo = IBinder.FIRST_CALL_TRANSACTION + 10;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface return it directly
         * when the caller is in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.netease.cloudmusic.video.aidl.IVideoPlayerCallback interface,
         * generating a proxy if needed.
         */
        public static IVideoPlayerCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            // Non-null only when the binder lives in this process and was registered with
            // DESCRIPTOR, in which case calls skip marshalling entirely.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVideoPlayerCallback))) {
                return ((IVideoPlayerCallback) iin);
            }
            // A binder from another process gets a Proxy, so every call is marshalled and sent
            // through transact.
            return new IVideoPlayerCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Standard descriptor query; answering with DESCRIPTOR lets the other side check
                // which interface this binder speaks.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPrepared: {
                    // Rejects a Parcel whose leading token is not DESCRIPTOR before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads follow the exact write order in Proxy.onPrepared (width, then height);
                    // swapping them would silently swap the values.
                    int width = data.readInt();
                    int height = data.readInt();
                    this.onPrepared(width, height);
                    return true;
                }
                case TRANSACTION_onComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onComplete();
                    return true;
                }
                case TRANSACTION_onBufferStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onBufferStart();
                    return true;
                }
                case TRANSACTION_onBufferEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    int duration = data.readInt();
                    this.onBufferEnd(duration);
                    return true;
                }
                case TRANSACTION_onBufferUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    int percent = data.readInt();
                    this.onBufferUpdate(percent);
                    return true;
                }
                case TRANSACTION_onVideoSizeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int w = data.readInt();
                    int h = data.readInt();
                    this.onVideoSizeChanged(w, h);
                    return true;
                }
                case TRANSACTION_onFirstFrame: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFirstFrame();
                    return true;
                }
                case TRANSACTION_onBlocked: {
                    data.enforceInterface(DESCRIPTOR);
                    int blockType = data.readInt();
                    int blockValue = data.readInt();
                    this.onBlocked(blockType, blockValue);
                    return true;
                }
                case TRANSACTION_onSeekComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSeekComplete();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int what = data.readInt();
                    int extra = data.readInt();
                    this.onError(what, extra);
                    return true;
                }
                case TRANSACTION_onVideoInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int what = data.readInt();
                    // Read as a string to match writeString in Proxy.onVideoInfo; a null sent
                    // there arrives here as null.
                    String extra = data.readString();
                    this.onVideoInfo(what, extra);
                    return true;
                }
            }
            // Codes not listed, such as other system transactions, are left to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IVideoPlayerCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this object, because the Proxy is only a
                // wrapper around it.
                return mRemote;
            }

            @SuppressWarnings("unused")
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onPrepared(int width, int height) throws RemoteException {
                // Parcels come from a pool; the finally block returns this one even if transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(width);
                    data.writeInt(height);
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // receiver to run the callback, and no result or exception comes back from the
                    // receiver's code.
                    mRemote.transact(TRANSACTION_onPrepared, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onComplete, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onBufferStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onBufferStart, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * Sends a single int; the receiver reads it back as duration in onTransact.
             */
            public void onBufferEnd(int duration) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(duration);
                    mRemote.transact(TRANSACTION_onBufferEnd, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void onBufferUpdate(int percent) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(percent);
                    mRemote.transact(TRANSACTION_onBufferUpdate, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onVideoSizeChanged(int w, int h) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(w);
                    data.writeInt(h);
                    mRemote.transact(TRANSACTION_onVideoSizeChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFirstFrame() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onFirstFrame, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onBlocked(int blockType, int blockValue) throws RemoteException {
                // blockType is written before blockValue, matching the read order in onTransact.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(blockType);
                    data.writeInt(blockValue);
                    mRemote.transact(TRANSACTION_onBlocked, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onSeekComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onSeekComplete, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onError(int what, int extra) throws RemoteException {
                // what is written before extra; onTransact reads both in the same order.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(what);
                    data.writeInt(extra);
                    mRemote.transact(TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onVideoInfo(int what, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(what);
                    // writeString also accepts null, so extra may be absent.
                    data.writeString(extra);
                    mRemote.transact(TRANSACTION_onVideoInfo, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

    }

    /**
     * Methods each receiver implements; over a Proxy they are one-way, so the sender's calls never
     * block on the callback's work.
     */
    void onPrepared(int width, int height) throws RemoteException;
    void onComplete() throws RemoteException;
    void onBufferStart() throws RemoteException;
    void onBufferEnd(int duration) throws RemoteException;
    void onBufferUpdate(int percent) throws RemoteException;
    void onVideoSizeChanged(int width, int height) throws RemoteException;
    void onFirstFrame() throws RemoteException;
    void onBlocked(int blockType, int blockValue) throws RemoteException;
    void onSeekComplete() throws RemoteException;
    void onError(int what, int extra) throws RemoteException;
    void onVideoInfo(int what, String extra) throws RemoteException;
}
