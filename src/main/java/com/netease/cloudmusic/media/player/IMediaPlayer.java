package com.netease.cloudmusic.media.player;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The interface that defines the apis of the media av related things.
 * App users can check different implementations of the interface on demand.
 */
public interface IMediaPlayer {

    /**
     * Asynchronously open a media stream.The interface can be called only once.
     *
     * @param URL
     */
    void setDataSourceAsync(String URL, int type);

    /**
     * Asynchronously open a media stream.The interface can be called only once.
     *
     * @param mediaDataSource
     * @param type
     */
    void setDataSourceAsync(IMediaDataSource mediaDataSource, int type);



    /**
     * Set the starting and ending time at which we start to play the stream.
     *
     * @param start
     * @param end
     */
    void setPlayRange(int start, int end);

    /**
     * Set decoder type.
     *
     * @param type the decoder type to be set
     */
    void setDecoderType(int type);

    /**
     * Set the starting time at which we start to play the stream.
     *
     * @param start
     */
    void setPlayRangeStart(int start);

    /**
     * Set the ending time at which we stop playing the stream.
     *
     * @param end
     */
    void setPlayRangeEnd(int end);

    /**
     * Set the volume of playing video.
     *
     * @param left
     * @param right
     */
    void setVolume(float left, float right);

    /**
     * Return the current volume in decibels, For PCM, the value is negative;
     * For AAC LC decoder, it is meaningless, because the Volume Factor is uncalculated
     * yet.
     *
     * @return returns the current volume factor of audio
     */
     int getCurrentVolumeDB();

    /**
     * Get the duration of the stream in seconds.
     *
     * @return returns the duration of the current stream .
     */
     int getDuration();

    /**
     * Get the current playing position in seconds.
     *
     * @return returns the current playing position in seconds.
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
     * @param mode
     *
     */
     long seekTo(long time, int mode);

    /**
     * Start the playing thread
     */
     int start();

    /**
     * Force to resume the paused stream.
     */
     void resume();
     /**
      * Overload of resume() that takes a flush flag.
      */
     void resume(boolean forceFlush);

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
     * @return Tell whether the player preparation is done or not.
     */
     boolean isAvailable();

    /**
     * Set the surface where the video will be rendered.
     *
     * @param surface
     */
     void setSurface(Surface surface);

    /**
     * Set the SurfaceHolder where the vieo will be rendered.
     *
     * @param sh
     */
     void setDisplay(SurfaceHolder sh);

    /**
     * Registers the listener that receives player notify events.
     */
    void setOnMediaPlayerNotifyEventListener(OnMediaPlayerNotifyEventListener onMediaPlayerNotifyEventListener);
    /**
     * Capitalized, unlike setNetWorkChanged in INMMediaPlayer. A class implementing both
     * interfaces must provide each name separately.
     */
    void SetNetWorkChanged(boolean changedNetworked);
    /**
     * Turns the forced low-delay audio effect mode on or off.
     */
    void setAudioEffectLowDelay(boolean enableAudioEffectLowDelay);
    /**
     * Capitalized counterpart of INMMediaPlayer.releaseCache. Note that start() returns int here
     * but void there, so no single class can implement both interfaces.
     */
    void ReleaseCache();

}
