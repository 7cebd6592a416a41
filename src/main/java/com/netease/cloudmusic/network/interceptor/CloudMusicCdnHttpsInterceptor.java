/*
 * Handles tagged CloudMusic CDN requests by forcing HTTPS. It falls back to plain HTTP once when
 * the HTTPS attempt fails with a connect or timeout error. It then hands the response to the
 * inherited hijack and 403 checks. Untagged requests, and CDN requests for which isCloudMusicCDN
 * is false, pass through unchanged.
 */
package com.netease.cloudmusic.network.interceptor;

import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudMusicCdnHttpsInterceptor extends CloudMusicCdnInterceptor {
    private static final String TAG = "cdn_https";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        CDNRequest cloudMusicRequest = tag instanceof CDNRequest ? (CDNRequest) tag : null;
        if (cloudMusicRequest == null) {
            return chain.proceed(request);
        }
        if (!cloudMusicRequest.isCloudMusicCDN()) {
            HttpLogger.w(TAG, "CDNRequest url: " + request.url().toString());
            return chain.proceed(request);
        }
        HttpUrl httpUrl = request.url();
        //修改为https
        if (!httpUrl.isHttps()) {
            httpUrl = httpUrl.newBuilder()
                    .scheme("https")
                    .build();
            HttpLogger.d(TAG, "updateToHttps:" + httpUrl.toString());
            request = request.newBuilder()
                    .url(httpUrl)
                    .build();
        }
        // Marking the request as already tried over HTTPS makes the inherited hijack check throw
        // instead of retrying HTTPS again. The flag is set even when the HTTP fallback is used
        // later.
        cloudMusicRequest.setRetryedHttps(true);
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // An IOException that is not approved for fallback propagates to the caller, as does
            // any failure of the HTTP attempt itself.
            boolean isHttpShouldFallback = httpsFallbackStrategy(cloudMusicRequest, e, httpUrl);
            if (!isHttpShouldFallback) {
                throw e;
            }
            httpUrl = httpUrl.newBuilder()
                    .scheme("http")
                    .build();
            HttpLogger.d(TAG, "downToHttp：" + httpUrl.toString() + " reason:" + e);
            request = request.newBuilder()
                    .url(httpUrl)
                    .build();
            response = chain.proceed(request);
        }
        // Starts the inherited checks with a retry count of 1, as the base interceptor does.
        return checkAndGetResponse(chain, request, response, cloudMusicRequest, 1);
    }


    /**
     * Allows fallback only for an HTTPS URL on a request not marked isForceHttps, and only for a
     * ConnectException or SocketTimeoutException. SSL errors and every other IOException return
     * false. For example, an SSLException wrapping a ConnectException is still rejected, because
     * the test looks at the exception's own type, not its cause.
     */
    private boolean httpsFallbackStrategy(CloudMusicBaseRequest cloudRequest, IOException e, HttpUrl httpUrl) {
        if (!httpUrl.isHttps()) {
            return false;
        }
        if (cloudRequest.isForceHttps()) {
            return false;
        }
        if (e instanceof SSLException) {
            return false;
        }
        if (e instanceof ConnectException) {
            return true;
        }
        if (e instanceof SocketTimeoutException) {
            return true;
        }
        return false;
    }
}
