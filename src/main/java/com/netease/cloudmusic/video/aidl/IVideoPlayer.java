/*
 * Binder interface for one video player reached over Binder. A client sets a path or a
 * PlayerMetaData source, prepares, starts, pauses, seeks and stops the player, reads its state and
 * size, and registers an IVideoPlayerCallback. Stub.asInterface turns an IBinder into either the
 * local Stub or a Proxy. Each Proxy method writes the interface token and its arguments into a
 * Parcel and transacts with its own code and flags 0, which waits for the reply. The remote Stub's
 * onTransact checks the token, reads the arguments in the same order, calls the implementation and
 * writes the no-exception marker followed by any result, which the Proxy reads back.
 */
package com.netease.cloudmusic.video.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A video player living in the video service process (AIDL interface, generated style): the client drives playback and gets its state through IVideoPlayerCallback.
 */
public interface IVideoPlayer extends IInterface {

    /**
     * Receiving side: a local implementation extends this; calls from another process arrive in
     * onTransact.
     */
    public static abstract class Stub extends Binder implements IVideoPlayer {
        /**
         * Written first into every request by the Proxy and checked by enforceInterface in
         * onTransact; queryLocalInterface also looks objects up by it, so both ends must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.netease.cloudmusic.video.aidl.IVideoPlayer";
        /**
         * The 35 codes run from FIRST_CALL_TRANSACTION + 0 to + 34, one per interface method;
         * Proxy and Stub dispatch on these numbers, not on method names, so both ends need the
         * same table.
         */
        static final int TRANSACTION_isUseSystem = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setPlayerMode = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isPrepared = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isPaused = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isStopped = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isPreparing = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isComplete = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setPlayWhenPrepared = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_prepare = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setBufferSize = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getVideoPath = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setLogOpen = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setLoop = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setDecoderType = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getVideoWidth = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getVideoHeight = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getPlayerStatus = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getCurrentPosition = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_setNetWorkChanged = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_setVideoPath = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_setDataSource = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_bindSurface = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_unbindSurface = IBinder.FIRST_CALL_TRANSACTION + 33;
        /**
         * The highest code; a method added with + 35 leaves every existing number unchanged, while
         * renumbering an existing entry would route calls to the wrong case in onTransact.
         */
        static final int TRANSACTION_isInPlaybackState = IBinder.FIRST_CALL_TRANSACTION + 34;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns the
            // object itself and calls within the process skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object itself in the same process, else a proxy that parcels each call.
         */
        public static IVideoPlayer asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // Non-null only for a local Binder that attached DESCRIPTOR; a binder from another
            // process returns null here.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IVideoPlayer))) {
                return ((IVideoPlayer) iin);
            }
            // Each asInterface call on a remote binder creates a fresh Proxy around it.
            return new IVideoPlayer.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it hands out itself when it is sent to another
            // process.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must read the request in exactly the order its Proxy method wrote it, and
            // must reply with writeNoException before any result, because the Proxy calls
            // readException first.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answered before any token check: the reply holds just DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isUseSystem: {
                    // Reads the token the Proxy wrote first and throws SecurityException if it
                    // names a different interface, so the implementation is not called for that
                    // request.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isUseSystem();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy maps any
                    // non-zero value back to true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setPlayerMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // The mode is passed through as a raw int; its values are up to the
                    // implementation.
                    int _arg_playerMode = data.readInt();
                    this.setPlayerMode(_arg_playerMode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPrepared: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPrepared();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isPaused: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPaused();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isStopped: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each state query is a separate round trip, so two queries made one after the
                    // other can observe different player states.
                    boolean _result = this.isStopped();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isPreparing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPreparing();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isComplete();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setPlayWhenPrepared: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int is read as true, matching the 1 or 0 the Proxy writes.
                    boolean _arg_playWhenPrepared = (0 != data.readInt());
                    this.setPlayWhenPrepared(_arg_playWhenPrepared);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepare: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments and no result; the reply carries only the no-exception marker,
                    // which the Proxy still reads.
                    this.prepare();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBufferSize: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as a 64-bit long to match writeLong in the Proxy; the two sides must
                    // agree on the size.
                    long _arg_bufferSize = data.readLong();
                    this.setBufferSize(_arg_bufferSize);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVideoPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getVideoPath();
                    reply.writeNoException();
                    // writeString accepts null, so a missing path comes back as null from
                    // readString.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setLogOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg_isLogOpen = (0 != data.readInt());
                    this.setLogOpen(_arg_isLogOpen);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is wrapped by
                    // IVideoPlayerCallback.Stub.asInterface before the implementation receives it.
                    IVideoPlayerCallback _arg_callback = IVideoPlayerCallback.Stub.asInterface(data.readStrongBinder());
                    this.setCallback(_arg_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekTo: {
                    data.enforceInterface(DESCRIPTOR);
                    // msec is read before isFastSeek because the Proxy writes them in that order;
                    // swapping either side would give each parameter the other's value.
                    int _arg_msec = data.readInt();
                    boolean _arg_isFastSeek = (0 != data.readInt());
                    this.seekTo(_arg_msec, _arg_isFastSeek);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLoop: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg_loop = (0 != data.readInt());
                    this.setLoop(_arg_loop);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDecoderType: {
                    data.enforceInterface(DESCRIPTOR);
                    // The decoder type is a raw int passed unchanged.
                    int _arg_type = data.readInt();
                    this.setDecoderType(_arg_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVideoWidth: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getVideoWidth();
                    reply.writeNoException();
                    // Width and height are plain ints, which the Proxy reads back with readInt.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVideoHeight: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getVideoHeight();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    // The fade flag is the only argument; resume below reads its own flag the same
                    // way.
                    boolean _arg_isFadeOut = (0 != data.readInt());
                    this.pause(_arg_isFadeOut);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg_isFadeIn = (0 != data.readInt());
                    this.resume(_arg_isFadeIn);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlayerStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The status is forwarded as an int; its values are defined by the
                    // implementation, not by this interface.
                    int _result = this.getPlayerStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCurrentPosition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getDuration();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // The left volume is read before the right, mirroring the Proxy's two
                    // writeFloat calls.
                    float _arg_leftVolume = data.readFloat();
                    float _arg_rightVolume = data.readFloat();
                    this.setVolume(_arg_leftVolume, _arg_rightVolume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNetWorkChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // No payload; the call only signals the implementation.
                    this.setNetWorkChanged();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reset();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVideoPath: {
                    data.enforceInterface(DESCRIPTOR);
                    // The path string may be null, since writeString and readString allow it.
                    String _arg_filePath = data.readString();
                    this.setVideoPath(_arg_filePath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDataSource: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a PlayerMetaData follows: 0 gives null, and any
                    // other value lets PlayerMetaData.CREATOR read the object from the same
                    // parcel, so its reading must mirror writeToParcel.
                    PlayerMetaData _arg_playerMetaData = (0 != data.readInt()) ? PlayerMetaData.CREATOR.createFromParcel(data) : null;
                    this.setDataSource(_arg_playerMetaData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence flag and CREATOR decoding as setDataSource; only the code
                    // differs.
                    PlayerMetaData _arg_playerMetaData = (0 != data.readInt()) ? PlayerMetaData.CREATOR.createFromParcel(data) : null;
                    this.bindSurface(_arg_playerMetaData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unbindSurface: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unbindSurface();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isInPlaybackState: {
                    data.enforceInterface(DESCRIPTOR);
                    // Answered with the same 1 or 0 encoding as the other state queries.
                    boolean _result = this.isInPlaybackState();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not handled above fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a binder in another process. Every method obtains two parcels, writes
         * the token and arguments, transacts with flags 0 so the thread waits for the reply,
         * rethrows any remote exception, reads the result and recycles both parcels.
         */
        private static class Proxy implements IVideoPlayer {
            /**
             * The remote binder that all calls go through; it is set once in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the proxy, so passing this player on in another
                // call sends the original binder along.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Gives the same descriptor the Stub checks; it is not declared by IVideoPlayer.
                return DESCRIPTOR;
            }

            @Override
            public boolean isUseSystem() throws RemoteException {
                // Parcel.obtain takes parcels from a pool; recycle in the finally block gives them
                // back.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token must be the first thing written, since enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a two-way call: transact blocks until the remote onTransact has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_isUseSystem, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote in place of the no-exception
                    // marker, so _result is never read from an error reply.
                    _reply.readException();
                    // Any non-zero int counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    // The reply parcel is recycled even when transact or readException throws, so
                    // no parcel is lost from the pool.
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is a plain boolean copied out before recycling, so returning it after
                // the finally block does not touch the recycled reply.
                return _result;
            }

            @Override
            public void setPlayerMode(int playerMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The mode int is written right after the token, where the Stub's readInt
                    // expects it.
                    _data.writeInt(playerMode);
                    mRemote.transact(Stub.TRANSACTION_setPlayerMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isPrepared() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPrepared, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPaused() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPaused, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isStopped() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isStopped, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPreparing() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPreparing, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isComplete, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setPlayWhenPrepared(boolean playWhenPrepared) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is written as 1 or 0; the Stub reads any non-zero value as true.
                    _data.writeInt(((playWhenPrepared) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setPlayWhenPrepared, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prepare() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A call with no arguments still sends the token, which the Stub requires.
                    mRemote.transact(Stub.TRANSACTION_prepare, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBufferSize(long bufferSize) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written with writeLong so the Stub's readLong takes all eight bytes.
                    _data.writeLong(bufferSize);
                    mRemote.transact(Stub.TRANSACTION_setBufferSize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVideoPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVideoPath, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the remote side wrote a null path.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setLogOpen(boolean isLogOpen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isLogOpen) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setLogOpen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // start returns only after the remote start has returned; an exception the
                    // remote side writes into the reply is rethrown by readException.
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCallback(IVideoPlayerCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback is sent as its binder, and null as a null binder; a Stub from
                    // this process sent this way lets the remote side call back into it.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seekTo(int msec, boolean isFastSeek) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // msec goes before the fast-seek flag, in the order the Stub reads them.
                    _data.writeInt(msec);
                    _data.writeInt(((isFastSeek) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_seekTo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLoop(boolean loop) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((loop) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setLoop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDecoderType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The decoder type int is written unchanged.
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_setDecoderType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVideoWidth() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVideoWidth, _data, _reply, 0);
                    _reply.readException();
                    // The width is read only after readException has confirmed there was no remote
                    // error.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getVideoHeight() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVideoHeight, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void pause(boolean isFadeOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The fade-out flag goes as 1 or 0.
                    _data.writeInt(((isFadeOut) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume(boolean isFadeIn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The fade-in flag is encoded the same way as pause's fade-out flag.
                    _data.writeInt(((isFadeIn) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPlayerStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPlayerStatus, _data, _reply, 0);
                    _reply.readException();
                    // The status int is returned unchanged; callers compare it with values defined
                    // by the implementation.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentPosition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentPosition, _data, _reply, 0);
                    _reply.readException();
                    // The position is the int the remote getCurrentPosition returned when the call
                    // ran, so it can be stale by the time the caller uses it.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getDuration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    // Duration, like position, comes back as a single int.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setVolume(float leftVolume, float rightVolume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Left then right, matching the two readFloat calls in the Stub.
                    _data.writeFloat(leftVolume);
                    _data.writeFloat(rightVolume);
                    mRemote.transact(Stub.TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNetWorkChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No payload beyond the token.
                    mRemote.transact(Stub.TRANSACTION_setNetWorkChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // release is a two-way call like the rest, so it returns only after the remote
                    // release has finished or thrown.
                    mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVideoPath(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString allows a null path, which reaches the Stub as null.
                    _data.writeString(filePath);
                    mRemote.transact(Stub.TRANSACTION_setVideoPath, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDataSource(PlayerMetaData playerMetaData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A presence flag precedes the object: 0 alone for null, or 1 followed by the
                    // fields writeToParcel writes, which the Stub reads with
                    // PlayerMetaData.CREATOR.
                    if ((playerMetaData != null)) {
                        _data.writeInt(1);
                        // Flags 0 is the plain parcelable write, not
                        // PARCELABLE_WRITE_RETURN_VALUE.
                        playerMetaData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setDataSource, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindSurface(PlayerMetaData playerMetaData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null flag and parcelable encoding as setDataSource, sent under the
                    // bindSurface code.
                    if ((playerMetaData != null)) {
                        _data.writeInt(1);
                        playerMetaData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_bindSurface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unbindSurface() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the Stub calls unbindSurface with no arguments.
                    mRemote.transact(Stub.TRANSACTION_unbindSurface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isInPlaybackState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isInPlaybackState, _data, _reply, 0);
                    _reply.readException();
                    // The last state query uses the same 1 or 0 reply encoding.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after the finally block has recycled both parcels.
                return _result;
            }

        }
    }

    /**
     * Each method declares RemoteException because a call through the Proxy can fail in transport,
     * for example when the remote process has died.
     */
    boolean isUseSystem() throws RemoteException;

    void setPlayerMode(int playerMode) throws RemoteException;

    boolean isPrepared() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isPaused() throws RemoteException;

    boolean isStopped() throws RemoteException;

    boolean isPreparing() throws RemoteException;

    boolean isComplete() throws RemoteException;

    void setPlayWhenPrepared(boolean playWhenPrepared) throws RemoteException;

    void prepare() throws RemoteException;

    void setBufferSize(long bufferSize) throws RemoteException;

    String getVideoPath() throws RemoteException;

    void setLogOpen(boolean isLogOpen) throws RemoteException;

    void start() throws RemoteException;

    /**
     * The callback crosses the boundary as a binder, so the player can call its methods from the
     * player's own process.
     */
    void setCallback(IVideoPlayerCallback callback) throws RemoteException;

    void stop() throws RemoteException;

    void seekTo(int msec, boolean isFastSeek) throws RemoteException;

    void setLoop(boolean loop) throws RemoteException;

    void setDecoderType(int type) throws RemoteException;

    int getVideoWidth() throws RemoteException;

    int getVideoHeight() throws RemoteException;

    void pause(boolean isFadeOut) throws RemoteException;

    void resume(boolean isFadeIn) throws RemoteException;

    int getPlayerStatus() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    void setVolume(float leftVolume, float rightVolume) throws RemoteException;

    void setNetWorkChanged() throws RemoteException;

    void reset() throws RemoteException;

    void release() throws RemoteException;

    void setVideoPath(String filePath) throws RemoteException;

    /**
     * The PlayerMetaData may be null; it is parceled behind a presence flag.
     */
    void setDataSource(PlayerMetaData playerMetaData) throws RemoteException;

    void bindSurface(PlayerMetaData playerMetaData) throws RemoteException;

    void unbindSurface() throws RemoteException;

    boolean isInPlaybackState() throws RemoteException;

}
