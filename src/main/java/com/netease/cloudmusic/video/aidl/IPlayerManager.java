/*
 * Binder interface for a pool of video players: getPlayer hands a player to the caller and
 * recyclePlayer takes one back. A caller turns an IBinder into an IPlayerManager with
 * Stub.asInterface and gets either the local object or a Proxy. The Proxy writes the interface
 * token and arguments into a Parcel and transacts a code, and the remote Stub's onTransact checks
 * the token, calls the implementation and writes the reply. Players cross the boundary as binders
 * and are rewrapped with IVideoPlayer.Stub.asInterface on the receiving side.
 */
package com.netease.cloudmusic.video.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The video service's player pool (AIDL interface, generated style): hands out players and takes them back.
 */
public interface IPlayerManager extends IInterface {

    /**
     * Receiving side: a local implementation extends this; calls from another process arrive in
     * onTransact.
     */
    public static abstract class Stub extends Binder implements IPlayerManager {
        /**
         * The descriptor string must match exactly on both ends, since enforceInterface and
         * queryLocalInterface compare it.
         */
        private static final String DESCRIPTOR = "com.netease.cloudmusic.video.aidl.IPlayerManager";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; both sides must share the same numbering,
         * so reordering the codes changes which method the other side runs.
         */
        static final int TRANSACTION_getPlayer = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_recyclePlayer = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // attachInterface registers this object under the descriptor so queryLocalInterface in
            // the same process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object itself in the same process, else a proxy that parcels each call.
         */
        public static IPlayerManager asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPlayerManager))) {
                return ((IPlayerManager) iin);
            }
            return new IPlayerManager.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered before
                // any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getPlayer: {
                    // enforceInterface reads the token the Proxy wrote first and throws if it
                    // names another interface.
                    data.enforceInterface(DESCRIPTOR);
                    IVideoPlayer _result = this.getPlayer();
                    reply.writeNoException();
                    // A null player is sent as a null binder, which IVideoPlayer.Stub.asInterface
                    // on the other side turns back into null.
                    reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
                    return true;
                }
                case TRANSACTION_recyclePlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    IVideoPlayer _arg_player = IVideoPlayer.Stub.asInterface(data.readStrongBinder());
                    this.recyclePlayer(_arg_player);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPlayerManager {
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
            public IVideoPlayer getPlayer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IVideoPlayer _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlayer, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote into the reply,
                    // before any result is read.
                    _reply.readException();
                    _result = IVideoPlayer.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void recyclePlayer(IVideoPlayer player) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((player != null)) ? (player.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_recyclePlayer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    IVideoPlayer getPlayer() throws RemoteException;

    void recyclePlayer(IVideoPlayer player) throws RemoteException;

}
