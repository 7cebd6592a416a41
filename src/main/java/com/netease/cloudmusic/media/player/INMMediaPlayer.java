package com.netease.cloudmusic.media.player;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The interface that defines the apis of the media av related things.
 * App users can check different implementations of the interface on demand.
 */
public interface INMMediaPlayer {

    /**
     * Asynchronously open a media stream.The interface can be called only once.
     *
     * @param URL url
     * @param type type
     */
    void setDataSourceAsync(String URL, int type);

    /**
     * Asynchronously open a media stream.The interface can be called only once.
     *
     * @param mediaDataSource dataSource
     * @param type type
     */
    void setDataSourceAsync(IMediaDataSource mediaDataSource, int type);

    /**
     * Convenience method to open and play the given url.
     *
     * @param url url
     * @param type type
     */
    void playVideo(String url, int type);

    /**
     * Convenience method to open and play the given data source.
     *
     * @param mediaDataSource dataSource
     * @param type type
     */
    void playVideo(IMediaDataSource mediaDataSource, int type);

    /**
     * Set the starting and ending time at which we start to play the stream.
     *
     * @param start start
     * @param end end
     */
    void setPlayRange(int start, int end);

    /**
     * Set the starting time at which we start to play the stream.
     *
     * @param start start
     */
    void setPlayRangeStart(int start);

    /**
     * Set the ending time at which we stop playing the stream.
     *
     * @param end end
     */
    void setPlayRangeEnd(int end);

    /**
     * Set the volume of playing video.
     *
     * @param left left
     * @param right right
     */
    void setVolume(float left, float right);

    /**
     * Get the duration of the stream in seconds.
     *
     * @return returns the duration of the current stream .
     */
    int getDuration();

    /**
     * Get the current playing position.
     *
     * @return returns the current playing position.
     */
    int getCurrentPosition();

    /**
     * Check whether the player is playing or not.
     *
     * @return if player is playing
     */
    boolean isPlaying();

    /**
     * Seek to the selected (relative) time and mode.
     *
     * @param time It is usually between 0 and duration.
     * @param mode mode
     *
     */
    long seekTo(long time, int mode);

    /**
     * Start the playing thread
     */
    void start();

    /**
     * Force to resume the paused stream.
     */
    void resume();
    /**
     * Overload of resume() taking a force flag.
     */
    void resume(boolean forceResume);

    /**
     * Pause the stream.
     */
    void pause();
    /**
     * Overload of pause(). The flag asks for audio output to be stopped as well.
     */
    void pause(boolean forceStopAudio);

    /**
     * Stop playing.
     */
    void stop();

    /**
     * Reset the player for later use.
     */
    void reset();

    /**
     * Release the resources of the player.
     */
    void release();

    /**
     * Set the surface where the video will be rendered.
     *
     * @param surface surface
     */
    void setSurface(Surface surface);

    /**
     * Set the SurfaceHolder where the vieo will be rendered.
     *
     * @param sh surfaceHolder
     */
    void setDisplay(SurfaceHolder sh);

    /**
     * 注册监听器
     * @param listener observer
     */
    void setOnStateChangeListener(OnStateChangeListener listener);

    /**
     * 注册监听器
     * @param listener observer
     */
    void setOnStateInfoListener(OnStateInfoListener listener);

    /**
     * Tells the player whether the network has changed.
     */
    void setNetWorkChanged(boolean changedNetworked);

    /**
     * Starts preparing the player asynchronously, so the caller does not wait for preparation to
     * finish.
     */
    void prepareAsync();

    /**
     * Width of the current video stream.
     */
    int getVideoWidth();

    /**
     * Height of the current video stream.
     */
    int getVideoHeight();

    /**
     * Lowercase counterpart of IMediaPlayer.ReleaseCache. Implementing both interfaces needs both
     * methods.
     */
    void releaseCache();

    /**
     * 设置播放器 metadata / 头信息 / ua
     *
     * @param mediaMeta meta
     */
    void setMediaPlayerMeta(IMetaData mediaMeta);

    /**
     * Returns the path or URL of the current source.
     */
    String getSourcePath();

    /**
     * 音频强制低延迟模式
     */
    void setAudioEffectLowDelay(boolean enableAudioEffectLowDelay);

    /**
     * 设置播放器缓存大小，单位Byte
     */
    void setBufferSize(long bufferSize);

    /**
     * 设置解码器
     * @param type
     */
    void setDecoderType(int type);
}
