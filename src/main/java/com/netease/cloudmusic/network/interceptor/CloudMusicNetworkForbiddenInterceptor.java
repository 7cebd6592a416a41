/*
 * In debug builds, warns when a request's tag is not a CloudMusicBaseRequest. Two known URL
 * patterns are instead logged at debug level. The request always proceeds unchanged, and release
 * builds only proceed.
 */
package com.netease.cloudmusic.network.interceptor;

import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug模式下检查请求的tag是否为CloudMusicBaseRequest
 */
 public final class CloudMusicNetworkForbiddenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        CloudMusicBaseRequest baseRequest = null;
        if (tag instanceof CloudMusicBaseRequest) {
            baseRequest = (CloudMusicBaseRequest) tag;
        }

        if (BuildConfig.DEBUG && baseRequest == null) {
            String url = request.url().toString();
            // Matching is a plain substring test on the whole URL string, so a pattern anywhere in
            // it, including the query, counts.
            if (!url.contains("mam.vendor.example/api/") && !url.contains("nstool.vendor.example/info.js")) {
                HttpLogger.w("Request's tag must be CloudMusicBaseRequest");
            } else {
                HttpLogger.d(url);
            }
        }
        return chain.proceed(request);
    }
}
