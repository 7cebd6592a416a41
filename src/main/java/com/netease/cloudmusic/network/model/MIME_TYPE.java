package com.netease.cloudmusic.network.model;

/**
 * The kind of file a download holds.
 */
public enum MIME_TYPE {
    APK, ZIP, JSON, IMAGE, AUDIO, VIDEO, OTHER
}
