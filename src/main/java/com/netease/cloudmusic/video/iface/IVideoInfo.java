package com.netease.cloudmusic.video.iface;

/**
 * What a video's play URL is built from: id, bitrate, length, type, URL and whether it is a local
 * file.
 */
public interface IVideoInfo {
    String getVideoUUId();

    int getBr();

    long getLength();

    int getVideoType();

    String getPlayUrl();

    boolean isLocal();
}
