/*
 * Seventeen callbacks about the meta set on the player. MediaPlayerProxy calls eleven of them from
 * native notify events; the rest have no caller in MediaPlayerProxy.
 */
package com.netease.cloudmusic.media.player;

/**
 * Playback state changes of an INMMediaPlayer, each about the meta set on the player.
 */
public interface OnStateChangeListener {
    /**
     * Width and height are 0 when no video size event came before preparation.
     */
    void onPrepared(IMetaData meta, int width, int height);

    void onStarted(IMetaData meta);

    void onPaused(IMetaData meta);

    void onCompleted(IMetaData meta);

    void onSeekCompleted(IMetaData meta);

    /**
     * what and extra carry the native error codes, or ERROR_NO_PLAYER with extra 0 when there is
     * no usable player.
     */
    void onError(IMetaData meta, int what, int extra);

    void onBufferingStarted(IMetaData meta);

    void onBufferingDone(IMetaData meta);

    void onBufferingUpdate(IMetaData meta, int percent);

    void onBindWidthUpdate(IMetaData meta, int bandWidth);

    void onFirstFrameAvailable(IMetaData meta);

    void onBufferFinished(IMetaData meta);

    void onVideoFormatchanged(IMetaData meta, int width, int height);

    void onVideoFormatUnSupport(IMetaData meta);

    void onAudioFormatUnSupport(IMetaData meta);

    void onVideoCodecType(IMetaData meta, int codecType);

    void onVideoEfficiency(IMetaData meta, int what, int extra);
}
