package com.netease.cloudmusic.video.network;

/**
 * Makes the requests HttpVideoDataSource downloads with (set through
 * HttpVideoDataSource.setVideoNetworkRequestFactory): create() gives the factory for one download.
 */
public interface IVideoNetworkRequestFactory {
    IVideoNetworkRequestFactory create();

    IVideoNetworkRequest newRequest(String url, String range);
}
