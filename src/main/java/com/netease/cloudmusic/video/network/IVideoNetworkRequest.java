package com.netease.cloudmusic.video.network;

import com.netease.cloudmusic.network.exception.CloudMusicHttpException;

import java.io.IOException;

/**
 * One ranged GET of a video file (range such as "bytes=0-"), cancellable from another thread.
 */
public interface IVideoNetworkRequest {
    IVideoNetworkResponse getResponse(String videoType, String videoId, int bitrate) throws IOException, CloudMusicHttpException;

    void cancel();

    /**
     * Whether e was caused by cancel().
     */
    boolean isInterrupted(Exception e);
}
