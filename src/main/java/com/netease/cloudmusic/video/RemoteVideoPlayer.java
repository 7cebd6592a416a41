/*
 * Serves one video player to a client process across Binder, running either the native
 * MediaPlayerProxy (mode 1 or any other nonzero mode) or an Android MediaPlayer (mode 0). Every
 * control method picks the engine with isUseSystem() and keeps its own integer status, which the
 * state queries read instead of asking the engine. Engine events go through the listener fields
 * into sendMsgToClient, which updates that status, forwards the event to the IVideoPlayerCallback
 * and reports first-frame, error and block timings to VideoStatisticManager. A typical order is
 * setPlayerMode, setCallback, setVideoPath or setDataSource, bindSurface, prepare, then start,
 * with reset or release at the end.
 */
package com.netease.cloudmusic.video;

import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.netease.cloudmusic.core.BuildConfig;
import com.netease.cloudmusic.media.player.IMediaDataSource;
import com.netease.cloudmusic.media.player.IMetaData;
import com.netease.cloudmusic.media.player.MediaPlayerProxy;
import com.netease.cloudmusic.media.player.OnStateChangeListener;
import com.netease.cloudmusic.media.player.OnStateInfoListener;
import com.netease.cloudmusic.video.aidl.IVideoPlayer;
import com.netease.cloudmusic.video.aidl.IVideoPlayerCallback;
import com.netease.cloudmusic.video.aidl.PlayerMetaData;
import com.netease.cloudmusic.video.datasource.SimpleVideoDataSource;
import com.netease.cloudmusic.video.manager.server.SurfaceManager;
import com.netease.cloudmusic.video.manager.server.VideoPlayerPool;
import com.netease.cloudmusic.video.meta.PlayerStateInfoMeta;
import com.netease.cloudmusic.video.meta.VideoInfo;
import com.netease.cloudmusic.video.monitor.VideoStatisticManager;
import com.netease.cloudmusic.video.utils.VideoPlayUtils;

import java.io.IOException;

public class RemoteVideoPlayer extends IVideoPlayer.Stub {
    private static final String TAG = "RemoteVideoPlayer";

    /**
     * Only read in the constructor, where it gates turning on native logging.
     */
    private boolean PLAYER_LOG_OPEN = true;

    /**
     * Volatile because start() and stop() write it from Binder calls while the prepared event
     * reads it from the engine's callback thread; when true, the prepared event calls start()
     * itself.
     */
    private volatile boolean mPlayWhenPrepared = false;

    /**
     * Created in the constructor whatever the mode, so native-path calls never find it null.
     */
    private volatile MediaPlayerProxy mNMPlayer;
    /**
     * Only created when setPlayerMode switches to 0, so the system paths that call it without a
     * null check rely on that call coming first.
     */
    private volatile MediaPlayer mMediaPlayer;

    private Surface mSurface;

    /** mIsLoop 是否循环播放*/
    private boolean mIsLoop;

    /**
     * Receives this player back through recyclePlayer when the client's binder dies.
     */
    public VideoPlayerPool mVideoPlayerPool;

    private IVideoPlayerCallback mCallback;

    /** 记录调用prepareAsync() 方法的开始时间 */
    private long mStartTime;
    /** 记录缓冲开始的时间 */
    public long mBufferStartTime;

    /** 播放器状态：0 停止, 1 准备中, 2 已准备, 3 播放中, 4 暂停, 5 出错, 6 播放完成 */
    private int mPlayerStatus = 0;

    /** 播放器模式：0 为系统播放器 */
    private int mPlayerMode = 1;

    /**
     * Key under which the current surface is cached in SurfaceManager.
     */
    private int mSurfaceHashcode;

    private String mVideoPath;
    /**
     * Only filled by setDataSource; it and mVideoPath tag the statistics reports.
     */
    private String mVideoId;

    public RemoteVideoPlayer(VideoPlayerPool videoPlayerPool) {
        super();
        mVideoPlayerPool = videoPlayerPool;

        // The starting mode is 1, so the proxy begins with decoder type 1.
        mNMPlayer = new MediaPlayerProxy(0);
        mNMPlayer.setDecoderType(mPlayerMode);
        // At this point the mode is still 1, so only the debug-build check decides whether native
        // logging starts on.
        if (!isUseSystem() && PLAYER_LOG_OPEN) {
            if (BuildConfig.DEBUG) {
                MediaPlayerProxy.setLogOpenSwitch(1);
            }
        }
    }

    @Override
    public boolean isUseSystem() {
        return mPlayerMode == 0;
    }

    @Override
    public void setPlayerMode(int playerMode) {
        logger("old mode: " + mPlayerMode + ", new mode: " + playerMode);
        // Repeating the current mode is a no-op, so a second setPlayerMode(0) does not replace the
        // MediaPlayer already built.
        if (mPlayerMode == playerMode) {
            return;
        }

        mPlayerMode = playerMode;
        // Mode 1 maps to decoder type 1 and every other nonzero mode to 2; for example
        // setPlayerMode(3) calls setDecoderType(2).
        if (mPlayerMode != 0) {
            mNMPlayer.setDecoderType(mPlayerMode == 1 ? 1 : 2);
        } else {
            // A fresh MediaPlayer has no listeners, so registerStateChangeListener(true) must run
            // after this, which setVideoPath and setDataSource do.
            mMediaPlayer = new MediaPlayer();
        }
    }

    @Override
    public boolean isPrepared() {
        logger("isPrepared, mPlayerStatus: " + mPlayerStatus);
        return mPlayerStatus == 2;
    }

    @Override
    public boolean isPlaying() {
        return mPlayerStatus == 3;
    }

    @Override
    public boolean isPaused() {
        logger("isPaused, mPlayerStatus: " + mPlayerStatus);
        return mPlayerStatus == 4;
    }

    @Override
    public boolean isStopped() {
        logger("isStopped, mPlayerStatus: " + mPlayerStatus);
        return mPlayerStatus == 0;
    }

    @Override
    public boolean isPreparing() {
        logger("isPreparing, mPlayerStatus: " + mPlayerStatus);
        return mPlayerStatus == 1;
    }

    @Override
    public boolean isComplete() {
        logger("isComplete, mPlayerStatus: " + mPlayerStatus);
        return mPlayerStatus == 6;
    }

    @Override
    public void setPlayWhenPrepared(boolean playWhenPrepared) {
        mPlayWhenPrepared = playWhenPrepared;
    }

    /**
     * Starts asynchronous preparation; completion arrives later as event 3 in sendMsgToClient,
     * which sets status 2.
     */
    @Override
    public void prepare() throws IllegalStateException {
        logger("prepare, mPlayerStatus： " + mPlayerStatus +
                ", mVideoPath: " + mVideoPath +
                ", useSystem: " + isUseSystem());

        // Repeated calls while preparing or already prepared are ignored, so only one prepareAsync
        // is issued per source.
        if (mPlayerStatus == 1 || mPlayerStatus == 2) {
            return;
        }

        // Without a source nothing happens and the status stays as it was.
        if (mVideoPath == null) {
            return;
        }

        // Status is set to preparing before the async call so a start() arriving meanwhile is
        // deferred instead of starting an unprepared engine.
        mPlayerStatus = 1;
        if (isUseSystem()) {
            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // Routes the failure through the native listener's onError, so the client still
                // gets an error callback and the status becomes 5.
                if(mOnStateChangeListener != null){
                    mOnStateChangeListener.onError(null, 1, 0);
                }
            }
        } else {
            mNMPlayer.prepareAsync();
        }
        // First-frame time is measured from this moment unless start() later resets it.
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void setBufferSize(long bufferSize) {
        logger("bufferSize" + bufferSize);
        if (!isUseSystem()) {
            mNMPlayer.setBufferSize(bufferSize);
        } else {
            Log.d(TAG, "setBufferSize system player not support");
        }
    }

    @Override
    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * The system engine always gets logging switched off, whatever the argument.
     */
    @Override
    public void setLogOpen(boolean isLogOpen) {
        if (isUseSystem()) {
            MediaPlayerProxy.setLogOpenSwitch(0);
        } else {
            MediaPlayerProxy.setLogOpenSwitch(isLogOpen ? 1 : 0);
        }
    }

    /**
     * Starts or resumes playback, or defers it until preparation finishes.
     */
    @Override
    public void start() throws IllegalStateException {
        logger("start, status: " + getPlayerStatus());

        // With auto-play pending, the prepare time is kept so first-frame time covers preparation;
        // otherwise timing restarts here.
        if (!mPlayWhenPrepared) {
            mStartTime = System.currentTimeMillis();
        }

        // The prepared event later calls start() again, and that second call falls through to the
        // engine because the status is then 2.
        if (isPreparing()) {
            /*
             * 如果在prepare过程中调用start，需要标记在缓冲完成后，立即开始播放
             */
            setPlayWhenPrepared(true);
            return;
        }

        if (isUseSystem()) {
            mMediaPlayer.start();
        } else {
            // The native engine needs resume() after a pause but start() from any other state; the
            // system engine uses start() for both.
            if (mPlayerStatus == 4) {
                mNMPlayer.resume();
            } else {
                mNMPlayer.start();
            }
        }
        mPlayerStatus = 3;
    }

    /**
     * Stores the client callback and links to the client's binder death so that a crashed client's
     * player returns to the pool.
     */
    @Override
    public void setCallback(IVideoPlayerCallback callback) throws RemoteException {
        logger("setCallback: " + callback);
        mCallback = callback;
        mCallback.asBinder().linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                // Reads the field at death time, so this logs whichever callback was set most
                // recently.
                logger("Client crash, need recycle this player, " + mCallback.asBinder());
                mVideoPlayerPool.recyclePlayer(RemoteVideoPlayer.this);
            }
        }, 0);
    }

    @Override
    public void stop() {
        logger("stop");
        mPlayerStatus = 0;
        // Clearing the flag stops a prepared event that is still in flight from starting playback
        // after the stop.
        mPlayWhenPrepared = false;
        if (isUseSystem()) {
            mMediaPlayer.stop();
        } else {
            mNMPlayer.stop();
        }
    }

    /**
     * The fast-seek flag only reaches the native engine, as mode 0 when true and 1 when false; the
     * system engine ignores it.
     */
    @Override
    public void seekTo(int msec, boolean isFaskSeek) {
        logger("seekTo, " + msec + ", " + isFaskSeek);
        if (isUseSystem()) {
            mMediaPlayer.seekTo(msec);
        } else {
            mNMPlayer.seekTo(msec, isFaskSeek ? 0 : 1);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        logger("setLoop: " + loop);
        // Only read when completion arrives; looping is done in sendMsgToClient rather than by the
        // engine.
        mIsLoop = loop;
    }

    @Override
    public void setDecoderType(int type) {
        logger("setDecoderType: " + type);
        // Decoder types have no effect on the system engine.
        if (!isUseSystem()) {
            mNMPlayer.setDecoderType(type);
        }
    }

    @Override
    public int getVideoWidth() {
        // Returns 0 when the selected engine has not been created.
        return isUseSystem() ? (mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0) : (mNMPlayer != null ? mNMPlayer.getVideoWidth() : 0);
    }

    @Override
    public int getVideoHeight() {
        return isUseSystem() ? (mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0) : (mNMPlayer != null ? mNMPlayer.getVideoHeight() : 0);
    }

    @Override
    public void pause(boolean isFadeOut) {
        logger("pause: " + isFadeOut);
        // Status changes before the engine call, so queries report paused even if the engine call
        // throws.
        mPlayerStatus = 4;
        if (isUseSystem()) {
            mMediaPlayer.pause();
        } else {
            mNMPlayer.pause(isFadeOut);
        }
    }

    @Override
    public void resume(boolean isFadeInt) {
        logger("resume: " + isFadeInt);
        // The system engine has no resume call; start() continues from the paused position.
        mPlayerStatus = 3;
        if (isUseSystem()) {
            mMediaPlayer.start();
        } else {
            mNMPlayer.resume(isFadeInt);
        }
    }

    @Override
    public int getPlayerStatus() {
        return mPlayerStatus;
    }

    @Override
    public int getCurrentPosition() {
        return isUseSystem() ? (mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() :0) : (mNMPlayer != null ? mNMPlayer.getCurrentPosition(): 0);
    }

    @Override
    public int getDuration() {
        // Same null-to-0 fallback as the other getters; values are in the engine's own units.
        return isUseSystem() ? (mMediaPlayer != null ? mMediaPlayer.getDuration() : 0) :  (mNMPlayer != null ? mNMPlayer.getDuration() : 0);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        logger("setVolume: " + leftVolume);
        if (isUseSystem()) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        } else {
            mNMPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setNetWorkChanged() {
        // Only the native engine is told about network changes.
        if (!isUseSystem()) {
            mNMPlayer.setNetWorkChanged(true);
        }
    }

    /**
     * Returns the player to an unconfigured state so it can be handed a new source.
     */
    @Override
    public void reset() {
        logger("reset");
        mPlayerStatus = 0;
        mIsLoop = false;
        mPlayWhenPrepared = false;
        // The path is cleared before registerStateInfoListener runs, so the meta it installs
        // carries a null URL.
        mVideoPath = null;
        mVideoId = null;
        mStartTime = 0L;
        // Listeners are removed before the engine reset, so the reset produces no client
        // callbacks.
        registerStateInfoListener(false);
        registerStateChangeListener(false);
        if (isUseSystem()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
        } else {
            if (mNMPlayer != null) {
                mNMPlayer.reset();
            }
        }
    }

    /**
     * Unlike reset(), this leaves the path, id and listeners in place.
     */
    @Override
    public void release() {
        logger("release");
        mPlayerStatus = 0;
        mIsLoop = false;
        mPlayWhenPrepared = false;
        if (isUseSystem()) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }
        // The native proxy is created in every mode, so it is released in every mode.
        if (mNMPlayer != null) {
            mNMPlayer.release();
        }
    }

    /**
     * Stores the path and hands it to the engine; preparation is left to prepare().
     */
    @Override
    public void setVideoPath(String filePath) {
        mVideoPath = filePath;

        logger("setVideoPath： " + mVideoPath);

        try {
            // Listeners go on before the source is set so events from the asynchronous native
            // source setup are not missed.
            registerStateChangeListener(true);
            registerStateInfoListener(true);
            if (isUseSystem()) {
                mMediaPlayer.setDataSource(filePath);
            } else {
                mNMPlayer.setDataSourceAsync(filePath, 0);
            }
        } catch (IllegalStateException | IOException | SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setVideoPath, but reads bitrate, size, URL, id and locality from the parcelled data
     * source.
     */
    @Override
    public void setDataSource(PlayerMetaData playerMetaData) {
        IMediaDataSource iMediaDataSource = playerMetaData.getDataSource();
        mVideoPath = iMediaDataSource.getPath();
        logger("setDataSource： " + mVideoPath);

        registerStateChangeListener(true);
        registerStateInfoListener(true);
        // The source must be a SimpleVideoDataSource; any other IMediaDataSource fails this cast.
        SimpleVideoDataSource dataSource = (SimpleVideoDataSource)iMediaDataSource;
        boolean local = dataSource.isLocal();
        mVideoId = dataSource.getVideoId();
        if (isUseSystem()) {
            try {
                // Local files are played from their path; remote ones get a URL built from a
                // VideoInfo by VideoPlayUtils.
                if (local) {
                    mMediaPlayer.setDataSource(mVideoPath);
                } else {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setBr(dataSource.getBitrate());
                    videoInfo.setLength(dataSource.getSize());
                    videoInfo.setPlayUrl(dataSource.getUrl());
                    videoInfo.setVideoUUId(dataSource.getVideoId());
                    videoInfo.setIsLocal(dataSource.isLocal());
                    String dataSourcePath = VideoPlayUtils.convertToUrlFromPlayUrlInfo(videoInfo);
                    mMediaPlayer.setDataSource(dataSourcePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The native engine gets a new file or HTTP source instance instead of a path
                // string.
                IMediaDataSource source = local ? dataSource.newInstanceFile() : dataSource.newInstanceHttp();
                mNMPlayer.setDataSourceAsync(source, 0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attaches the client's surface, reusing a cached surface when one exists for the same
     * hashcode.
     */
    @Override
    public void bindSurface(PlayerMetaData playerMetaData) {
        Surface surface = playerMetaData.getSurface();
        int hashcode = playerMetaData.getHashcode();
        logger("bindSurface: " + surface +
                ", surface isValid: " + (surface != null ? surface.isValid() : false) +
                ", old hashcode: " + mSurfaceHashcode + ", new hashcode: " + hashcode);

        // A null or invalid surface is ignored and the engine keeps whatever surface it had.
        if (surface == null || !surface.isValid()) {
            return;
        }

        // When the hashcode is already cached, the stored surface is used and the one just
        // received is not stored.
        if (SurfaceManager.getInstance().containSurface(hashcode)) {
            mSurface = SurfaceManager.getInstance().getSurface(hashcode);
        } else {
            mSurface = surface;
            SurfaceManager.getInstance().putSurface(hashcode, mSurface);
        }

        mSurfaceHashcode = hashcode;

        try {
            if (isUseSystem()) {
                mMediaPlayer.setSurface(mSurface);
            } else {
                mNMPlayer.setSurface(mSurface);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the engine from its surface; mSurface and the SurfaceManager entry remain.
     */
    @Override
    public void unbindSurface() {
        logger("unbindSurface");
        if (isUseSystem()) {
            mMediaPlayer.setSurface(null);
        } else {
            mNMPlayer.setSurface(null);
        }
    }

    /**
     * Logs only in debug builds and prefixes this object's hashCode to tell pooled players apart.
     */
    private void logger(String message) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, hashCode() + ", " + message);
        }
    }

    /**
     * True for statuses 2, 3, 4 and 6, that is prepared, playing, paused and complete.
     */
    @Override
    public boolean isInPlaybackState() {
        return (mPlayerStatus != 5 &&
                mPlayerStatus != 0 &&
                mPlayerStatus != 1);
    }

    /**
     * Installs or removes the engine callbacks that feed sendMsgToClient; passing false detaches
     * them all.
     */
    public void registerStateChangeListener(boolean register) {
        logger("registerStateChangeListener: " + register);
        if (isUseSystem()) {
            // In system mode before any MediaPlayer exists, this does nothing.
            if (mMediaPlayer != null) {
                // 设置MediaPlayer的监听
                mMediaPlayer.setOnPreparedListener(register ? mOnPreparedListener : null);
                mMediaPlayer.setOnSeekCompleteListener(register ? mOnSeekCompleteListener : null);
                mMediaPlayer.setOnCompletionListener(register ? mOnCompletionListener : null);
                mMediaPlayer.setOnErrorListener(register ? mOnErrorListener : null);
                mMediaPlayer.setOnInfoListener(register ? mOnInfoListener : null);
                mMediaPlayer.setOnBufferingUpdateListener(register ? mOnBufferingUpdateListener : null);
                mMediaPlayer.setOnVideoSizeChangedListener(register ? mOnVideoSizeChangedListener : null);
            }
        } else {
            mNMPlayer.setOnStateChangeListener(register ? mOnStateChangeListener : null);
        }
    }

    /**
     * 详细信息监听器
     *
     * @param register true -> 只有在register为true的条件下，才会进行详细信息的监听。
     */
    public void registerStateInfoListener(boolean register) {
        // The native engine always gets a fresh meta holding the current path, even when
        // unregistering; in system mode this does nothing.
        if (!isUseSystem()) {
            PlayerStateInfoMeta playerMetaData = new PlayerStateInfoMeta();
            playerMetaData.setUrl(getVideoPath());
            mNMPlayer.setMediaPlayerMeta(playerMetaData);
            mNMPlayer.setOnStateInfoListener(register ? mOnStateInfoListener : null);
        }
    }

    /**
     * 以下是 MediaPlayer 状态监听回调, 用来把MediaPlayer的状态同步给 Client
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Width and height go to the client with the prepared event.
            sendMsgToClient(3,  mp.getVideoWidth(), mp.getVideoHeight());
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            sendMsgToClient(8, 0, 0);
        }
    };

    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            sendMsgToClient(7, 0, 0);
        }
    };

    /**
     * Errors become event 5, which sets status 5.
     */
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            sendMsgToClient(5, what, extra);
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener, which would replace the error with completion.
            return true;
        }
    };

    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Maps the buffering start and end and first-frame info codes to events 9, 11 and 1;
            // other codes are dropped.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                sendMsgToClient(9, 0, 0);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                sendMsgToClient(11, 0, 0);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                sendMsgToClient(1, mp.getVideoWidth(), mp.getVideoHeight());
            }
            // Returning false reports the info as not handled by this listener.
            return false;
        }
    };

    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // The percent travels in arg1.
            sendMsgToClient(10, percent, 0);
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            sendMsgToClient(2, width, height);
        }
    };

    /**
     * 以下是 NMPlayer 状态监听回调, 用来把NMPlayer的状态同步给 Client
     */
    OnStateChangeListener mOnStateChangeListener = new OnStateChangeListener() {
        @Override
        public void onPrepared(IMetaData iMetaData, int width, int height) {
            sendMsgToClient(3,  width, height);
        }

        @Override
        public void onStarted(IMetaData iMetaData) {

        }

        @Override
        public void onPaused(IMetaData iMetaData) {

        }

        @Override
        public void onCompleted(IMetaData iMetaData) {
            sendMsgToClient(8, 0, 0);
        }

        @Override
        public void onSeekCompleted(IMetaData iMetaData) {
            sendMsgToClient(7, 0, 0);
        }

        @Override
        public void onError(IMetaData iMetaData, int what, int extra) {
            sendMsgToClient(5, what, extra);
        }

        @Override
        public void onBufferingStarted(IMetaData iMetaData) {
            sendMsgToClient(9, 0, 0);
        }

        @Override
        public void onBufferingDone(IMetaData iMetaData) {
            sendMsgToClient(11, 0, 0);
        }

        @Override
        public void onBufferingUpdate(IMetaData iMetaData, int percent) {
            sendMsgToClient(10, percent, 0);
        }

        @Override
        public void onBindWidthUpdate(IMetaData iMetaData, int bandWidth) {

        }

        // Unlike the system path, first frame comes with zero width and height; the client only
        // receives onFirstFrame without sizes.
        @Override
        public void onFirstFrameAvailable(IMetaData iMetaData) {
            sendMsgToClient(1, 0, 0);
        }

        @Override
        public void onBufferFinished(IMetaData iMetaData) {

        }

        @Override
        public void onVideoFormatchanged(IMetaData iMetaData, int width, int height) {
            sendMsgToClient(2, width, height);
        }

        @Override
        public void onVideoFormatUnSupport(IMetaData iMetaData) {

        }

        @Override
        public void onAudioFormatUnSupport(IMetaData iMetaData) {

        }

        @Override
        public void onVideoCodecType(IMetaData iMetaData, int codecType) {

        }

        // Native playback-efficiency reports become event 14, logged as a play block with type and
        // frame count.
        @Override
        public void onVideoEfficiency(IMetaData mdata, int what, int extra) {
            sendMsgToClient(14, what, extra);
        }
    };

    /**
     * 详细信息监听回调
     */
    private OnStateInfoListener mOnStateInfoListener = new OnStateInfoListener() {
        @Override
        public void onStartInfo(IMetaData iMetaData, String s) {
            sendVideoStateToClient(1, s);
        }

        @Override
        public void onConnectInfo(IMetaData iMetaData, String s) {
            sendVideoStateToClient(2, s);
        }

        @Override
        public void onFirstFrameInfo(IMetaData iMetaData, String s) {
            sendVideoStateToClient(3, s);
        }

        @Override
        public void onTimer10sInfo(IMetaData iMetaData, String s) {
            sendVideoStateToClient(4, s);
        }

        @Override
        public void onExceptionInfo(IMetaData iMetaData, String s) {
            sendVideoStateToClient(5, s);
        }

        @Override
        public void onSwitchInfo(IMetaData iMetaData, String s) {
            sendVideoStateToClient(6, s);
        }

        @Override
        public void onEndInfo(IMetaData iMetaData, String s) {
            sendVideoStateToClient(7, s);
        }

        // The integer argument is dropped; only the string reaches the client.
        @Override
        public void onSEIInfo(IMetaData iMetaData, int i, String s) {
            sendVideoStateToClient(8, s);
        }
    };

    /**
     * 状态通知给 Client
     */
    public void sendMsgToClient(int msgWhat, int arg1, int arg2) {
        switch (msgWhat) {
            case 8:
                logger("sendMsgToClient, PLAY_COMPLETE, mIsLoop: " + mIsLoop);
                // Status 6 is set first; in loop mode pause, seek and resume then move it to 4 and
                // finally 3, and the client gets no onComplete.
                mPlayerStatus = 6;
                if (mIsLoop) {
                    // The loop restarts by pausing, fast-seeking to 0 and resuming rather than
                    // re-preparing.
                    pause(false);
                    seekTo(0, true);
                    resume(false);
                } else {
                    if (mCallback != null) {
                        try {
                            mCallback.onComplete();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 3:
                logger("sendMsgToClient, PREPARED, mPlayWhenPrepared : " + mPlayWhenPrepared + ", url: " + getVideoPath());
                // Status is 2 before the client hears of it, so isPrepared() already answers true
                // inside onPrepared.
                mPlayerStatus = 2;

                if (mCallback != null) {
                    try {
                        mCallback.onPrepared(arg1, arg2);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Completes a start() that came during preparation; start() sees status 2 and
                // starts the engine, which sets status 3.
                if (mPlayWhenPrepared) {
                    start();
                }
                break;
            case 2:
                logger("sendMsgToClient, VIDEO_SIZE_CHANGED, width: " + arg1 + ", height: " + arg2);
                if (mCallback != null) {
                    try {
                        mCallback.onVideoSizeChanged(arg1, arg2);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                logger("sendMsgToClient, FIRST_FRAME");
                if (mCallback != null) {
                    try {
                        // 客户端进行第一帧的打点
                        mCallback.onFirstFrame();
                        // Measured from mStartTime; for example prepare at 1000 ms and first frame
                        // at 1800 ms reports 800 ms, and it is only reported when a callback is
                        // set.
                        VideoStatisticManager.getInstance().firstFrameMonitor(System.currentTimeMillis() - mStartTime, mVideoId, mVideoPath);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 9:
                logger("sendMsgToClient, BUFFERING_START");
                // Kept so the matching buffering-end event can compute how long the stall lasted.
                mBufferStartTime = System.currentTimeMillis();
                if (mCallback != null) {
                    try {
                        mCallback.onBufferStart();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11:
                logger("sendMsgToClient, BUFFERING_END");
                // Elapsed time since the last buffering start; a start at 5000 ms and an end at
                // 5750 ms gives 750.
                int duration = (int) (System.currentTimeMillis() - mBufferStartTime);
                if (mCallback != null) {
                    try {
                        mCallback.onBufferEnd(duration);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10:
                logger("sendMsgToClient, BUFFERING_UPDATE, percent: " + arg1);
                if (mCallback != null) {
                    try {
                        mCallback.onBufferUpdate(arg1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                logger("sendMsgToClient, ERROR, arg1: " + arg1 + ", arg2: " + arg2);
                mPlayerStatus = 5;
                if (mCallback != null) {
                    try {
                        mCallback.onError(arg1, arg2);
                        // The statistic is reported after the client callback, so a
                        // RemoteException from that callback skips it.
                        VideoStatisticManager.getInstance().errorMonitor(arg1, arg2, mVideoId, mVideoPath);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                logger("sendMsgToClient, SEEK_COMPLETE");
                if (mCallback != null) {
                    try {
                        mCallback.onSeekComplete();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 14:
                logger("sendMsgToClient, PLAY_BLOCK, type: " + arg1 + ", frames: " + arg2);
                if (mCallback != null) {
                    try {
                        mCallback.onBlocked(arg1, arg2);
                        // As with errors, the block report depends on the client callback
                        // succeeding.
                        VideoStatisticManager.getInstance().blockMonitor(arg1, arg2, mVideoId, mVideoPath);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends one detail report to the client; with no callback it is dropped, and a RemoteException
     * is only printed.
     */
    private void sendVideoStateToClient(int infoWhat, String infoJson) {
        if (mCallback != null) {
            try {
                mCallback.onVideoInfo(infoWhat, infoJson);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
