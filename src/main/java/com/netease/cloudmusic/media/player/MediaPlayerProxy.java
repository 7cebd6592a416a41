/*
 * Wraps a lazily created native player behind INMMediaPlayer. player() builds the native player on
 * first need and registers this object for its notify events. onMediaPlayerNotify maps those
 * events to listener calls. Control methods forward only to an existing player, while setSurface,
 * setDisplay and source setters may create one. mPlaying, the video size and the source path are
 * kept locally so queries still answer when no player exists.
 */
package com.netease.cloudmusic.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The INMMediaPlayer the video stack uses: drives the native necmMediaPlayer and turns its raw
 * notify events into OnStateChangeListener calls about the meta set with setMediaPlayerMeta. The
 * event codes follow android.media.MediaPlayer's. When the native libraries could not be loaded,
 * opening a source reports onError(meta, ERROR_NO_PLAYER, 0) instead of calling native code.
 */
public class MediaPlayerProxy implements INMMediaPlayer, OnMediaPlayerNotifyEventListener {
    /**
     * Values of the notify "what" argument.
     */
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_STARTED = 6;
    public static final int MEDIA_PAUSED = 7;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    /**
     * Values of arg1 inside a MEDIA_INFO event; 3 does not clash with MEDIA_BUFFERING_UPDATE
     * because it is read from a different argument.
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int ERROR_NO_PLAYER = -10000;

    private static int sLogOpen = 0;

    private final int mType;
    /**
     * Null until first needed, after release, or for good when the native libraries failed to
     * load.
     */
    private necmMediaPlayer mPlayer;
    private OnStateChangeListener mStateListener;
    private OnStateInfoListener mInfoListener;
    private IMetaData mMeta;
    private String mSourcePath;
    /**
     * Kept so that a player created later by player() gets the same decoder type.
     */
    private int mDecoderType;
    private long mBufferSize;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Local play flag; isPlaying falls back to it when there is no native player.
     */
    private boolean mPlaying;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MediaPlayerProxy(int type) {
        mType = type;
    }

    public static void setLogOpenSwitch(int open) {
        sLogOpen = open;
    }

    private necmMediaPlayer player() {
        // Creates the player only once and only if the native libraries loaded; otherwise it
        // returns null every time.
        if (mPlayer == null && neMediaPlayer.mLoadSoError == 0) {
            mPlayer = new necmMediaPlayer();
            mPlayer.setOnMediaPlayerNotifyEventListener(this);
            mPlayer.setDecoderType(mDecoderType);
        }
        return mPlayer;
    }

    private boolean noPlayer() {
        if (player() != null && mPlayer.isAvailable()) {
            return false;
        }
        // The listener is captured now, but mMeta is read when the posted task runs, so a later
        // setMediaPlayerMeta changes which meta the error reports.
        final OnStateChangeListener listener = mStateListener;
        if (listener != null) {
            mMainHandler.post(() -> listener.onError(mMeta, ERROR_NO_PLAYER, 0));
        }
        return true;
    }

    @Override
    public void onMediaPlayerNotify(int what, int arg1, int arg2, Object obj) {
        OnStateChangeListener l = mStateListener;
        // An unset state listener drops every event, including the exception texts meant for the
        // info listener.
        if (l == null) {
            return;
        }
        switch (what) {
            // Reports the size from the last MEDIA_SET_VIDEO_SIZE, which is 0×0 if none came since
            // construction or reset.
            case MEDIA_PREPARED -> l.onPrepared(mMeta, mVideoWidth, mVideoHeight);
            case MEDIA_PLAYBACK_COMPLETE -> {
                mPlaying = false;
                l.onCompleted(mMeta);
            }
            case MEDIA_BUFFERING_UPDATE -> l.onBufferingUpdate(mMeta, arg1);
            case MEDIA_SEEK_COMPLETE -> l.onSeekCompleted(mMeta);
            case MEDIA_SET_VIDEO_SIZE -> {
                mVideoWidth = arg1;
                mVideoHeight = arg2;
                l.onVideoFormatchanged(mMeta, arg1, arg2);
            }
            case MEDIA_STARTED -> l.onStarted(mMeta);
            case MEDIA_PAUSED -> l.onPaused(mMeta);
            case MEDIA_ERROR -> {
                mPlaying = false;
                l.onError(mMeta, arg1, arg2);
            }
            // Other MEDIA_INFO codes are ignored.
            case MEDIA_INFO -> {
                if (arg1 == MEDIA_INFO_BUFFERING_START) {
                    l.onBufferingStarted(mMeta);
                } else if (arg1 == MEDIA_INFO_BUFFERING_END) {
                    l.onBufferingDone(mMeta);
                } else if (arg1 == MEDIA_INFO_VIDEO_RENDERING_START) {
                    l.onFirstFrameAvailable(mMeta);
                }
            }
            default -> {
                // Any other event code carrying a String is forwarded as exception info.
                if (mInfoListener != null && obj instanceof String) {
                    mInfoListener.onExceptionInfo(mMeta, (String) obj);
                }
            }
        }
    }

    @Override
    public void setDataSourceAsync(String url, int type) {
        // The path is recorded even when no player can be made, so getSourcePath still answers.
        mSourcePath = url;
        if (!noPlayer()) {
            mPlayer.setDataSourceAsync(url, type);
        }
    }

    @Override
    public void setDataSourceAsync(IMediaDataSource source, int type) {
        mSourcePath = source != null ? source.getPath() : null;
        if (!noPlayer()) {
            mPlayer.setDataSourceAsync(source, type);
        }
    }

    @Override
    public void playVideo(String url, int type) {
        // start() only marks playing if a player exists and its start returns 0.
        setDataSourceAsync(url, type);
        start();
    }

    @Override
    public void playVideo(IMediaDataSource source, int type) {
        setDataSourceAsync(source, type);
        start();
    }

    @Override
    public void setPlayRange(int start, int end) {
        // This setter and the others guarded the same way never create the player, so calls made
        // before a source or surface is set are dropped.
        if (mPlayer != null) mPlayer.setPlayRange(start, end);
    }

    @Override
    public void setPlayRangeStart(int start) {
        if (mPlayer != null) mPlayer.setPlayRangeStart(start);
    }

    @Override
    public void setPlayRangeEnd(int end) {
        if (mPlayer != null) mPlayer.setPlayRangeEnd(end);
    }

    @Override
    public void setVolume(float left, float right) {
        if (mPlayer != null) mPlayer.setVolume(left, right);
    }

    @Override
    public int getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : mPlaying;
    }

    @Override
    public long seekTo(long time, int mode) {
        // -1 signals that there was no player to seek.
        return mPlayer != null ? mPlayer.seekTo(time, mode) : -1;
    }

    @Override
    public void start() {
        if (mPlayer != null && mPlayer.start() == 0) {
            mPlaying = true;
        }
    }

    @Override
    public void resume() {
        resume(false);
    }

    @Override
    public void resume(boolean forceResume) {
        // Marks playing regardless of what the native resume does.
        if (mPlayer != null) {
            mPlayer.resume(forceResume);
            mPlaying = true;
        }
    }

    @Override
    public void pause() {
        pause(false);
    }

    @Override
    public void pause(boolean forceStopAudio) {
        if (mPlayer != null) {
            mPlayer.pause(forceStopAudio);
        }
        // Cleared even without a player, so isPlaying reads false afterwards.
        mPlaying = false;
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        mPlaying = false;
    }

    @Override
    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
        mPlaying = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        // Clears local state so stale size and path are not reported for the next source.
        mSourcePath = null;
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            // Dropping the reference lets a later source or surface call build a fresh player
            // through player().
            mPlayer = null;
        }
        mPlaying = false;
        // Removes pending ERROR_NO_PLAYER posts so they cannot fire after release.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setSurface(Surface surface) {
        // Unlike the control methods, this may create the player, so the surface is attached
        // before a source is set.
        if (player() != null) mPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (player() != null) mPlayer.setDisplay(sh);
    }

    @Override
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mStateListener = listener;
    }

    @Override
    public void setOnStateInfoListener(OnStateInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setNetWorkChanged(boolean changedNetworked) {
        if (mPlayer != null) mPlayer.SetNetWorkChanged(changedNetworked);
    }

    /**
     * The native player starts preparing when its source is set; this only reports a missing
     * player.
     */
    @Override
    public void prepareAsync() {
        // With no player yet this goes through noPlayer, which tries to create one and posts
        // ERROR_NO_PLAYER only if that fails or the player is unavailable.
        if (mPlayer == null) {
            noPlayer();
        }
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public void releaseCache() {
        if (mPlayer != null) mPlayer.ReleaseCache();
    }

    @Override
    public void setMediaPlayerMeta(IMetaData mediaMeta) {
        mMeta = mediaMeta;
    }

    @Override
    public String getSourcePath() {
        return mSourcePath;
    }

    @Override
    public void setAudioEffectLowDelay(boolean enable) {
        if (mPlayer != null) mPlayer.setAudioEffectLowDelay(enable);
    }

    @Override
    public void setBufferSize(long bufferSize) {
        // Only stored here; it is not passed to the native player.
        mBufferSize = bufferSize;
    }

    @Override
    public void setDecoderType(int type) {
        mDecoderType = type;
        // Applied now if a player exists; otherwise player() applies it at creation.
        if (mPlayer != null) mPlayer.setDecoderType(type);
    }
}
