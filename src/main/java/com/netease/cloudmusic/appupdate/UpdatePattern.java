package com.netease.cloudmusic.appupdate;

/**
 * different style of appupdate
 */

public enum UpdatePattern {
    /**
     * Decides what happens when a newer version is found but no verified APK is on disk yet.
     */
    DownloadFirst,
    WifiDownloadFirst,
    ShowUpdateInfoFirst
}
