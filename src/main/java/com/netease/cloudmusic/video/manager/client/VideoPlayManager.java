/*
 * Wraps a remote IVideoPlayer taken from the shared VideoPlayConnection and exposes it as a local
 * IVideoPlayer. State queries call the remote player directly on the caller's thread and fall back
 * to a default when no player is held or the call throws RemoteException. Every method that
 * forwards a playback command posts it to a private HandlerThread, so commands run one at a time
 * in the order they were posted. Player events arrive through mInnerPlayerCallback and pass
 * through processCallback, which either runs them on the main thread or, while the preload flag is
 * set, caches them in a PreloadDelegate until runPreloadCallbacks replays them. onDetachFromWindow
 * stops the worker and recycles the player, and commands do nothing again until onAttachToWindow
 * starts a fresh worker and re-fetches the player once the old thread has ended.
 */
package com.netease.cloudmusic.video.manager.client;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.netease.cloudmusic.media.player.IMediaDataSource;
import com.netease.cloudmusic.video.aidl.IVideoPlayer;
import com.netease.cloudmusic.video.aidl.IVideoPlayerCallback;
import com.netease.cloudmusic.video.aidl.PlayerMetaData;
import com.netease.cloudmusic.video.datasource.SimpleVideoDataSource;
import com.netease.cloudmusic.video.meta.PreloadDelegate;
import com.netease.cloudmusic.video.monitor.VideoStatisticManager;
import com.netease.cloudmusic.video.utils.LogUtils;

public class VideoPlayManager implements IVideoPlayer {

    private static final String TAG = "VideoPlayManager";

    /**
     * Bound to the main looper; runOnUIThread posts through it when an event arrives on any other
     * thread.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * invokeThread replaces this handler and the thread below together, so runOnWorkThread always
     * reads a matching pair for the newest worker.
     */
    private Handler mPlayerHandler;
    private HandlerThread mPlayerHandlerThread;
    // 已分离且工作线程的退出操作已投递
    private boolean mDetached = false;

    /**
     * Remote player proxy; it is null when the connection returned none or after recyclePlayer.
     * Every forwarding method checks it, so calls made while it is null are skipped without
     * notice.
     */
    private IVideoPlayer mVideoPlayer;

    /**
     * These two values are read only to build the crash report in mRemoteCrashCallback.
     * setVideoPath fills the URL on the worker after its remote call succeeds, and
     * setDataSource(IMediaDataSource) fills both on the calling thread.
     */
    public String mVideoUrl;
    public String mVideoId;

    /**
     * Shared connection that hands out players, takes them back in recyclePlayer and delivers
     * crash and reconnect events to the listeners registered in onAttachToWindow.
     */
    private VideoPlayConnection mVideoPlayConnection = VideoPlayConnection.getInstance();

    //是否是预创建状态，预创建时回调先缓存，稍后再执行
    private volatile boolean mIsPreload = false;
    /**
     * Listener that receives delivered events. Each event runnable reads this field when it runs,
     * not when it is created, so a setCallback made before runPreloadCallbacks redirects the
     * cached events as well.
     */
    private IVideoPlayerCallback mCallback;
    /**
     * Holds event runnables cached while preloading; processCallback and runPreloadCallbacks touch
     * it under this object's monitor.
     */
    private PreloadDelegate mPreloadDelegate = new PreloadDelegate();

    /**
     * HandlerThread.getLooper blocks until the new thread's looper exists, so the handler is
     * usable as soon as this returns. Each call overwrites both fields without stopping the
     * previous thread; onAttachToWindow keeps its own reference to the old one.
     */
    private void invokeThread() {
        mPlayerHandlerThread = new HandlerThread("PlayerHandlerThread");
        mPlayerHandlerThread.start();
        mPlayerHandler = new Handler(mPlayerHandlerThread.getLooper());
    }

    private void runOnUIThread(Runnable runnable) {
        // On the main thread the event runs inline; from any other thread it is posted, and the
        // handler keeps posted events in order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }

    /**
     * 在播放器工作线程上串行执行操作，线程已退出时丢弃
     */
    private void runOnWorkThread(Runnable runnable) {
        // Already on the worker: run inline, so the task executes now instead of after everything
        // already queued.
        if (Looper.myLooper() == mPlayerHandlerThread.getLooper()) {
            runnable.run();
        } else {
            // Once the thread has quit, the runnable is dropped. For example, start() after the
            // detach teardown has run does nothing until onAttachToWindow starts a new worker.
            if (mPlayerHandlerThread.isAlive()) {
                mPlayerHandler.post(runnable);
            }
        }
    }

    /**
     * 远程播放VideoPlayer初始化
     */
    public VideoPlayManager() {
        // All field initializers, including mInnerPlayerCallback declared further down, run before
        // this body, so getPlayerForce registers a non-null callback. The connection callbacks are
        // not registered here but in onAttachToWindow.
        getPlayerForce();
        invokeThread();
    }

    /**
     * 播放器为空时才重新获取
     */
    public void getPlayer() {
        // Fetches only when no player is held, so an attach without a preceding detach keeps the
        // same player.
        if (mVideoPlayer == null) {
            getPlayerForce();
        }
    }

    /**
     * 用于重启服务场景
     */
    public void getPlayerForce() {
        // Replaces any held reference without recycling it, then registers the inner callback on
        // the new player; onServiceConnected also calls this.
        mVideoPlayer = mVideoPlayConnection.getPlayer();
        setInnerPlayerCallback();
    }

    /**
     * Restores what onDetachFromWindow removed: the player if it is null, both connection
     * callbacks, and a new worker thread when the old one has stopped or is being torn down.
     */
    public void onAttachToWindow() {
        // This may still see the player that an earlier detach's pending teardown is about to
        // recycle; the join on the new worker below handles that case.
        getPlayer();
        mVideoPlayConnection.addRemoteCrashCallback(mRemoteCrashCallback);
        mVideoPlayConnection.addServiceCallback(mServiceConnectionCallback);
        // Example: the first attach after construction finds mDetached false and a live thread, so
        // nothing restarts. After a detach, mDetached is true even while the old thread is still
        // running, so a new worker is started.
        if (mDetached || !mPlayerHandlerThread.isAlive()) {
            mDetached = false;
            // Captured so the task below can wait on the previous thread after invokeThread
            // overwrites the field.
            final HandlerThread oldThread = mPlayerHandlerThread;
            invokeThread();
            // This is the first task on the new worker, so commands issued after this attach queue
            // behind it and run only after the player has been re-fetched.
            mPlayerHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The old thread ends only after its teardown task has called quit and
                        // finished recyclePlayer, which sets mVideoPlayer to null. The getPlayer
                        // below therefore fetches a fresh player instead of keeping the recycled
                        // one.
                        oldThread.join();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; getPlayer still runs.
                        e.printStackTrace();
                    }
                    getPlayer();
                }
            });
        }
    }

    /**
     * Both connection callbacks are removed at once on the calling thread, so crash and reconnect
     * events stop now, while the player itself is released later on the worker.
     */
    public void onDetachFromWindow() {
        mVideoPlayConnection.removeRemoteCrashCallback(mRemoteCrashCallback);
        mVideoPlayConnection.removeServiceCallback(mServiceConnectionCallback);
        // Locals pin the current worker: if onAttachToWindow swaps in a new thread before this
        // task runs, teardown still targets the old one.
        final HandlerThread thread = mPlayerHandlerThread;
        final Handler handler = mPlayerHandler;
        // Set before posting, so a following onAttachToWindow always starts a fresh worker even if
        // the old thread has not yet quit.
        mDetached = true;

        /**
         * 插入到工作线程队列最前端：退出线程，清空待执行操作并回收播放器
         */
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // quit stops the looper only after the current message returns, so the rest of
                // this runnable still runs on the old thread.
                if (thread.isAlive()) {
                    thread.quit();
                }
                // Because this task sits at the front of the queue, commands queued before the
                // detach never reach the player, and commands posted later are removed too.
                handler.removeCallbacksAndMessages(null);
                // Runs after the queue is cleared, so no pending command can reach the player once
                // it has been handed back.
                recyclePlayer();
            }
        });
    }

    /**
     * Does nothing; the worker and the player are released through onDetachFromWindow.
     */
    public void destroy() {
    }

    /**
     * Registered only between onAttachToWindow and onDetachFromWindow. It is routed through
     * processCallback, so during preload the crash report is cached like any player event and sent
     * only on replay.
     */
    private VideoPlayConnection.RemoteServerCrashCallback mRemoteCrashCallback = new VideoPlayConnection.RemoteServerCrashCallback() {
        @Override
        public void onServerCrashed() {
            LogUtils.d(TAG, "RemoteServerCrashCallback onServerCrashed");
            processCallback(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onCrash, " + mCallback);
                    try {
                        if (mCallback != null) {
                            // 服务崩溃时回调错误码并上报统计
                            mCallback.onError(-10000000, 0);
                            // Reports the last values stored in mVideoId and mVideoUrl, which stay
                            // null if no source or path was ever set.
                            VideoStatisticManager.getInstance().errorMonitor(-10000000, 0, mVideoId, mVideoUrl);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * On reconnect, getPlayerForce switches to the connection's current player. A disconnect
     * leaves the old reference in place.
     */
    private VideoPlayConnection.ServiceConnectionCallback mServiceConnectionCallback = new VideoPlayConnection.ServiceConnectionCallback() {
        @Override
        public void onServiceConnected() {
            getPlayerForce();
        }

        @Override
        public void onServiceDisconnected() {
        }
    };

    /**
     * Hands the current player back to the connection and clears the reference. This is called
     * only from the teardown runnable on the worker thread.
     */
    private void recyclePlayer() {
        // After this, queries return their defaults and commands are skipped until getPlayer
        // fetches again.
        mVideoPlayConnection.recyclePlayer(mVideoPlayer);
        mVideoPlayer = null;
    }

    private void setInnerPlayerCallback() {
        try {
            // With no player nothing is registered; events come only from players that were
            // non-null when fetched.
            if (mVideoPlayer != null) {
                mVideoPlayer.setCallback(mInnerPlayerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries run on the caller's thread and do not wait for the worker, so they can report state
     * before queued commands take effect. For example, isPlaying right after start() may still
     * return false because start is only posted.
     */
    @Override
    public boolean isPlaying() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.isPlaying();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // False both when no player is held and when the remote call throws.
        return false;
    }

    @Override
    public boolean isPaused() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.isPaused();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPrepared() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.isPrepared();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isStopped() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.isStopped();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Unlike the other flags, the fallback here is true: with no player or a failed call the
        // player counts as stopped.
        return true;
    }

    @Override
    public boolean isPreparing() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.isPreparing();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isUseSystem() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.isUseSystem();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isInPlaybackState() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.isInPlaybackState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isComplete() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.isComplete();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public int getPlayerStatus() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.getPlayerStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The fallback is 0, so callers cannot tell a real 0 from a missing player or failed call;
        // the same holds for the position, duration and size getters below.
        return 0;
    }


    @Override
    public int getCurrentPosition() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.getCurrentPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.getVideoWidth();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.getVideoHeight();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public String getVideoPath() {
        try {
            if (mVideoPlayer != null) {
                return mVideoPlayer.getVideoPath();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Returns null with no player; isPreloaded then returns false because url.equals(null) is
        // false.
        return null;
    }

    @Override
    public void setPlayWhenPrepared(final boolean playWhenPrepared) {
        // Each forwarding runnable reads mVideoPlayer when it runs, not when it is posted, so a
        // command issued before a re-fetch reaches the newer player.
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setPlayWhenPrepared(playWhenPrepared);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void start() {

        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.start();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setCallback(IVideoPlayerCallback callback) {
        Log.d(TAG, "setCallback: " + callback);
        // Stored directly on the caller's thread rather than posted, and it takes effect for every
        // event runnable that runs afterwards.
        mCallback = callback;
    }

    @Override
    public void setVideoPath(final String path) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setVideoPath(path);
                        // The URL is stored only when a player is held and the remote call returns
                        // without throwing.
                        mVideoUrl = path;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void prepare() {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.prepare();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void stop() {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.stop();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void pause(final boolean isFadeOut) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.pause(isFadeOut);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void resume(final boolean isFadeIn) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.resume(isFadeIn);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void release() {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.release();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void reset() {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.reset();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void seekTo(final int position, final boolean isFastSeek) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.seekTo(position, isFastSeek);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setLoop(final boolean loop) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setLoop(loop);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void setDecoderType(final int type) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setDecoderType(type);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setBufferSize(final long size) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setBufferSize(size);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setVolume(final float left, final float right) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setVolume(left, right);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setNetWorkChanged() {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setNetWorkChanged();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setLogOpen(final boolean open) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setLogOpen(open);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setPlayerMode(final int mode) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setPlayerMode(mode);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void unbindSurface() {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.unbindSurface();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setDataSource(IMediaDataSource dataSource) {
        // The pooled meta is passed to setDataSource(meta), which returns it to the pool on the
        // worker.
        PlayerMetaData meta = PlayerMetaPool.getInstance().obtain();
        meta.setDataSource(dataSource);
        setDataSource(meta);

        // The precondition is that dataSource be a SimpleVideoDataSource, otherwise this cast
        // throws ClassCastException after the command has already been posted. Both fields are set
        // at once on the calling thread, before the worker forwards the source.
        mVideoId = ((SimpleVideoDataSource) dataSource).getVideoId();
        mVideoUrl = dataSource.getPath();
    }

    @Override
    public void setDataSource(final PlayerMetaData meta) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setDataSource(meta);
                    }
                    // Recycled after forwarding and also when no player is held, so the caller
                    // must not keep using meta after passing it in.
                    PlayerMetaPool.getInstance().recycle(meta);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void bindSurface(Surface surface, int hashcode) {
        // Surface and hashcode are packed into a pooled meta, which bindSurface(meta) returns to
        // the pool on the worker.
        PlayerMetaData meta = PlayerMetaPool.getInstance().obtain();
        meta.setSurface(surface);
        meta.setHashcode(hashcode);
        bindSurface(meta);
    }

    @Override
    public void bindSurface(final PlayerMetaData meta) {
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.bindSurface(meta);
                    }
                    // Recycled even with no player held; as with setDataSource, the caller gives
                    // up meta by passing it in.
                    PlayerMetaPool.getInstance().recycle(meta);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * No Binder object backs this wrapper, so null is returned.
     */
    @Override public IBinder asBinder() {
        return null;
    }

    /**
     * Shares the monitor with processCallback, so each event is either cached before the flag
     * clears or delivered directly after it clears. Clearing the flag does not flush events
     * already cached.
     */
    public synchronized void setIsPreload(boolean mIsPreload) {
        this.mIsPreload = mIsPreload;
    }

    public synchronized boolean isPreloaded(String url) {
        // Compares against a synchronous remote query of the path, so it is false when no player
        // is held or the player reports a different path.
        return mIsPreload && url != null && url.equals(getVideoPath());
    }

    public void clearCallback() {
        // Drops cached events without running them and leaves the preload flag unchanged.
        mPreloadDelegate.clearCachedCallbacks();
    }

    public synchronized void runPreloadCallbacks() {
        // Replays cached events in the order getCacheCallbacks returns them, then empties the
        // cache. mIsPreload is not reset here, so events arriving while the flag stays set are
        // cached again. Example: cached onPrepared(1280, 720) and onBufferUpdate(40) reach the
        // current mCallback with exactly those values.
        if (!mPreloadDelegate.isEmpty()) {
            for (Runnable r : mPreloadDelegate.getCacheCallbacks()) {
                LogUtils.d(TAG, "runPreloadCallbacks");
                runOnUIThread(r);
            }
            mPreloadDelegate.clearCachedCallbacks();
        }
    }

    public synchronized void processCallback(Runnable callback) {
        // While preloading the event waits in the delegate; otherwise it goes straight to the main
        // thread.
        if (mIsPreload) {
            mPreloadDelegate.cacheCallback(callback);
        } else {
            runOnUIThread(callback);
        }
    }

    /**
     * Registered on each fetched player by setInnerPlayerCallback. Each event method logs, then
     * wraps the event in a runnable that captures its final arguments, so cached events replay
     * with the values from when they occurred.
     */
    public IVideoPlayerCallback mInnerPlayerCallback = new IVideoPlayerCallback.Stub() {

        @Override
        public void onSeekComplete() {
            // The flag in this log is read outside the lock, so it can differ from the decision
            // processCallback makes.
            LogUtils.d(TAG, "onSeekComplete" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onSeekComplete");
                    try {
                        if (mCallback != null) {
                            mCallback.onSeekComplete();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onBufferStart() {
            LogUtils.d(TAG, "onBufferStart" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onBufferStart");
                    try {
                        if (mCallback != null) {
                            mCallback.onBufferStart();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onBufferEnd(final int duration) {
            // The duration argument is captured now and passed unchanged when the runnable runs.
            LogUtils.d(TAG, "onBufferEnd" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onBufferEnd");
                    try {
                        if (mCallback != null) {
                            mCallback.onBufferEnd(duration);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onBufferUpdate(final int percent) {
            LogUtils.d(TAG, "onBufferUpdate" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onBufferUpdate");
                    try {
                        if (mCallback != null) {
                            mCallback.onBufferUpdate(percent);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFirstFrame() {
            LogUtils.d(TAG, "onFirstFrame" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onFirstFrame");
                    try {
                        if (mCallback != null) {
                            mCallback.onFirstFrame();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onBlocked(final int type, final int frames) {
            LogUtils.d(TAG, "onBlocked" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onBlocked");
                    try {
                        if (mCallback != null) {
                            mCallback.onBlocked(type, frames);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onVideoSizeChanged(final int w, final int h) {
            LogUtils.d(TAG, "onVideoSizeChanged" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onVideoSizeChanged");
                    try {
                        if (mCallback != null) {
                            mCallback.onVideoSizeChanged(w, h);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Width and height are forwarded unchanged to the listener, whether delivered at once or
        // replayed later.
        @Override
        public void onPrepared(final int width, final int height) {
            LogUtils.d(TAG, "onPrepared" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onPrepared");
                    try {
                        if (mCallback != null) {
                            mCallback.onPrepared(width, height);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onComplete() {
            LogUtils.d(TAG, "onComplete" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onComplete");
                    try {
                        if (mCallback != null) {
                            mCallback.onComplete();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Player-reported codes pass straight through here, while the crash path in
        // mRemoteCrashCallback supplies its own code and also reports statistics.
        @Override
        public void onError(final int errorStatusCode, final int httpStatusCode) {
            LogUtils.d(TAG, "onError" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onError");
                    try {
                        if (mCallback != null) {
                            mCallback.onError(errorStatusCode, httpStatusCode);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The info string is captured with the type and delivered as received.
        @Override
        public void onVideoInfo(final int type, final String info) {
            LogUtils.d(TAG, "onVideoInfo" + ", mIsPreload: " + mIsPreload);

            processCallback(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "onVideoInfo");
                    try {
                        if (mCallback != null) {
                            mCallback.onVideoInfo(type, info);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
}
