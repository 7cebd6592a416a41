/*
 * Builds a CDN request for video playback. The constructor makes the body convert to an
 * InputStream, sets the Referer header and an optional Range header, and adds a
 * ThunderP2PCdnInterceptor. playVideo then runs the request synchronously.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import android.text.TextUtils;

import com.netease.cloudmusic.network.convert.InputStreamConverter;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.interceptor.ThunderP2PCdnInterceptor;
import com.netease.cloudmusic.utils.UrlConst;

import java.io.IOException;

/**
 * @description: 视频请求
 * 此类为视频播放提供所需的请求实现，
 * 返回CloudMusicResponse.
 */
public class VideoRequest extends CDNRequest<VideoRequest> {

    public VideoRequest(String url, String rangeStr) {
        super(url);
        mConverter = InputStreamConverter.create();
        preHeaders(rangeStr);
        addInterceptor(new ThunderP2PCdnInterceptor());
    }

    /**
     * A null or empty range string adds no Range header, so the whole resource is requested.
     */
    private void preHeaders(String rangeStr) {
        headers("Referer", UrlConst.URL_PREFIX);
        if (!TextUtils.isEmpty(rangeStr)) {
            headers("Range", rangeStr);
        }
    }

    /**
     * 同步请求
     *
     * @return response
     */
    public CloudMusicResponse playVideo() throws IOException, CloudMusicHttpException {
        // Blocks the calling thread until the response arrives. The caller owns the returned
        // response and must close it after reading the stream.
        return execute();
    }

    @Override
    public boolean isDownloadCDN() {
        return false;
    }
}
