/*
 * Keeps one process-wide binding to VideoPlayService and hands out players from the IPlayerManager
 * it returns. bindLiveService and unbindLiveService keep a request count, so the service is
 * unbound only when the last outstanding bind is released. When the service connects, its binder
 * is wrapped, a death recipient is linked and connection callbacks are told. On binder death,
 * crash callbacks are told and the binding is redone. getPlayer and recyclePlayer need the manager
 * set by onServiceConnected; before that getPlayer returns null.
 */
package com.netease.cloudmusic.video.manager.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.utils.EnvUtils;
import com.netease.cloudmusic.video.aidl.IPlayerManager;
import com.netease.cloudmusic.video.aidl.IVideoPlayer;
import com.netease.cloudmusic.video.service.VideoPlayService;
import com.netease.cloudmusic.video.utils.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Video playback service connection management
 */
public class VideoPlayConnection {

    /**
     * Count of outstanding bind requests, kept at zero or above by bindLiveService and
     * unbindLiveService.
     */
    private int bindRequest = 0;
    private volatile static VideoPlayConnection mInstance = null;

    /**
     * Copy-on-write lists let the connection and death handlers iterate over a snapshot while
     * callbacks are added or removed.
     */
    private CopyOnWriteArrayList<ServiceConnectionCallback> mServiceCallback = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<RemoteServerCrashCallback> mServerCrashCallbacks = new CopyOnWriteArrayList<>();

    private Intent mIntent;
    private ServiceConnection mLiveServiceConnection;
    private IPlayerManager mPlayerManager;

    private boolean mIsServiceConnected;

    private static final String TAG = "VideoPlayConnection";

    public static VideoPlayConnection getInstance() {
        if (mInstance == null) {
            synchronized (VideoPlayConnection.class) {
                if (mInstance == null) {
                    mInstance = new VideoPlayConnection();
                }
            }
        }
        return mInstance;
    }

    private VideoPlayConnection() {
        // The intent targets the service class through the application context and is reused for
        // every bind.
        mIntent = new Intent(ApplicationWrapper.getInstance(), VideoPlayService.class);
        initServiceConnection();
    }

    public void initServiceConnection() {
        mLiveServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Flag and manager are set before any callback runs, so callbacks can call
                // getPlayer straight away.
                mIsServiceConnected = true;
                mPlayerManager = IPlayerManager.Stub.asInterface(service);
                LogUtils.d(TAG, "onServiceConnected, mPlayerManager: " + mPlayerManager);

                try {
                    // A failed linkToDeath is only logged; connection callbacks are still told
                    // below.
                    service.linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            // reBindLiveService's unbind and bind leave the count as it was; the
                            // service is unbound and bound again when one bind is outstanding.
                            LogUtils.d(TAG, ">>>>>>> PLAYER_SERVER_CRASH ");
                            for (RemoteServerCrashCallback callback : mServerCrashCallbacks) {
                                callback.onServerCrashed();
                            }
                            // Crash callbacks run first, then the binding is redone through the
                            // request counter.
                            reBindLiveService();
                        }
                    }, 0);
                } catch (RemoteException e) {
                    LogUtils.d(TAG, "onServiceConnected, RemoteException: " + e.toString());
                    e.printStackTrace();
                }

                for (ServiceConnectionCallback callback : mServiceCallback) {
                    callback.onServiceConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                LogUtils.d(TAG, "onServiceDisconnected");
                // Only the flag is cleared; mPlayerManager keeps its last value.
                mIsServiceConnected = false;
                for (ServiceConnectionCallback callback : mServiceCallback) {
                    callback.onServiceDisconnected();
                }
            }
        };
    }

    public IVideoPlayer getPlayer() {
        Log.d("VideoPlayConnection", "getPlayer, " + mPlayerManager);
        if (mPlayerManager != null) {
            try {
                // Remote call; a RemoteException gives null, as an absent manager does.
                IVideoPlayer player = mPlayerManager.getPlayer();
                LogUtils.d(TAG, "getPlayer player: " + player);
                return player;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void recyclePlayer(IVideoPlayer player) {
        LogUtils.d(TAG, "recyclePlayer, " + mPlayerManager);
        // A null player or an absent manager makes this a no-op.
        if (player == null) {
            return;
        }
        if (mPlayerManager != null) {
            try {
                mPlayerManager.recyclePlayer(player);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Binding playback service
     */
    public void bindLiveService() {
        LogUtils.d(TAG, "bindLiveService, bindRequest: " + bindRequest + ", process: " + EnvUtils.getProcessName());
        try {
            // A negative count is lifted to zero before this request is counted.
            if (bindRequest < 0) {
                bindRequest = 0;
            }
            bindRequest++;
            Context context = ApplicationWrapper.getInstance();

            // bindService is called on every request, not just the first; BIND_AUTO_CREATE starts
            // the service if it is not running.
            context.bindService(mIntent, mLiveServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbind playback service
     */
    public void unbindLiveService() {
        LogUtils.d(TAG, "unbindLiveService, bindRequest: " + bindRequest + ", process: " + EnvUtils.getProcessName());
        try {
            // E.g. after two binds the count is 2: the first unbind leaves 1 and returns, the
            // second reaches 0 and unbinds.
            bindRequest--;
            if (bindRequest > 0) {
                return;
            } else {
                bindRequest = 0;
            }
            // If the connection is not registered, Android throws IllegalArgumentException, which
            // is caught and logged.
            ApplicationWrapper.getInstance().unbindService(mLiveServiceConnection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinding to a Service
     */
    public void reBindLiveService() {
        LogUtils.d(TAG, "reBindLiveService");
        // With a count of 2, unbind leaves 1 and returns, then bind raises it to 2 and calls
        // bindService again.
        unbindLiveService();
        bindLiveService();
    }


    /**
     *  Add playback service broken link Callback
     */
    public synchronized void addRemoteCrashCallback(RemoteServerCrashCallback callback) {
        LogUtils.d(TAG, "addRemoteCrashCallback: " + callback);
        // The contains check and add run under the object lock, so each callback is stored at most
        // once; null is not rejected here.
        if (mServerCrashCallbacks.contains(callback)) {
            return;
        }
        mServerCrashCallbacks.add(callback);
    }

    /**
     *  Remove playback service broken link Callback
     */
    public synchronized void removeRemoteCrashCallback(RemoteServerCrashCallback callback) {
        LogUtils.d(TAG, "removeRemoteCrashCallback: " + callback);
        // Null is ignored, and removing a callback that is not registered does nothing.
        if (callback == null) {
            return;
        }
        if (mServerCrashCallbacks.contains(callback)) {
            mServerCrashCallbacks.remove(callback);
        }
    }

    /**
     *  Add play service connection state-related MonitorCallback
     */
    public synchronized void addServiceCallback(ServiceConnectionCallback callback) {
        Log.d(TAG, "addServiceCallback: " + callback);
        if (mServiceCallback.contains(callback)) {
            return;
        }
        mServiceCallback.add(callback);
    }

    /**
     *  Removes the related MonitorCallback that listens for the connection status of the play service
     */
    public synchronized void removeServiceCallback(ServiceConnectionCallback callback) {
        Log.d(TAG, "removeServiceCallback: " + callback);
        if (callback == null) {
            return;
        }
        if (mServiceCallback.contains(callback)) {
            mServiceCallback.remove(callback);
        }
    }

    /**
     *  Check whether the play service is connected
     */
    public boolean isServiceConnected() {
        return mIsServiceConnected;
    }


    public interface ServiceConnectionCallback {
        void onServiceConnected();
        void onServiceDisconnected();
    }

    public interface RemoteServerCrashCallback {
        void onServerCrashed();
    }
}
