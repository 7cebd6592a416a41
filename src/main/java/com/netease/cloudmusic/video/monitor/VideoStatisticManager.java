/*
 * A singleton that turns player quality events into log lines under one tag: first-frame time at
 * info level, errors and stalls at warning level. Nothing is stored or sent anywhere, and a null
 * id or URL prints as "null".
 */
package com.netease.cloudmusic.video.monitor;

import android.util.Log;

/**
 * Playback quality reports of the video players (first frame time, errors, stalls), written to
 * the log.
 */
public class VideoStatisticManager {
    private static final String TAG = "VideoStatistic";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final VideoStatisticManager INSTANCE = new VideoStatisticManager();

    public static VideoStatisticManager getInstance() {
        return INSTANCE;
    }

    public void firstFrameMonitor(long costMillis, String videoId, String url) {
        Log.i(TAG, "firstFrame " + costMillis + "ms id=" + videoId + " url=" + url);
    }

    public void errorMonitor(int what, int extra, String videoId, String url) {
        Log.w(TAG, "error what=" + what + " extra=" + extra + " id=" + videoId + " url=" + url);
    }

    public void blockMonitor(int what, int extra, String videoId, String url) {
        Log.w(TAG, "block what=" + what + " extra=" + extra + " id=" + videoId + " url=" + url);
    }
}
