/*
 * Retries CDN downloads whose responses look tampered with or forbidden. intercept sends the
 * request and passes the result to checkAndGetResponse, which the HTTPS subclass reuses. A
 * hijacked response is retried once over HTTPS, and a 403 is retried with a URL from
 * CDNRequest.refreshUrl. State lives on the CDNRequest tag in its retried-HTTPS and
 * retried-refresh flags, and each retry request gets a header naming the reason and the running
 * retry count.
 */
package com.netease.cloudmusic.network.interceptor;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.exception.HttpCDNHeaderIOException;
import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.network.utils.RetryUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 此拦截器为CDN重试拦截器，当前包含CDN下载失败的重试策略。
 */
public class CloudMusicCdnInterceptor implements Interceptor {
    private static final String TAG = "CloudMusicCdnInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        CDNRequest cloudMusicCDNRequest = tag instanceof CDNRequest ? (CDNRequest) tag : null;
        Response response = chain.proceed(request);
        // An untagged request is a programming error here. Debug builds throw RuntimeException,
        // while release builds return the response without any checks.
        if (cloudMusicCDNRequest == null) {
            if (BuildConfig.DEBUG) {
                throw new RuntimeException("CloudMusicCdnInterceptor must have the CDNRequest");
            }
            return response;
        }
        response = checkAndGetResponse(chain, request, response, cloudMusicCDNRequest, 1);
        return response;
    }

    /**
     * Returns the response to use, closing any response it replaces with a retry. retryCount
     * starts at 1 and grows by one for each retry, which feeds the retry header. Hijack is tested
     * before 403, so a 403 lacking CDN headers on a request that checks headers is treated as a
     * hijack.
     */
    Response checkAndGetResponse(Chain chain, Request request, Response response, CDNRequest cloudMusicCDNRequest, int retryCount) throws IOException {
        int mCode = response.code();
        int tempCount = retryCount;
        String url = request.url().toString();
        boolean needCheckHiJack = cloudMusicCDNRequest.needCheckCDNHeader();
        boolean isHttpForbidden = isHttpForbidden(response);
        boolean isHijack = false;
        // Only requests with needCheckCDNHeader look for a hijack. A response is suspect when any
        // of the three cdn headers is missing or empty, when it is a 302, or when it is a 200
        // answering a Range request.
        if (needCheckHiJack) {
            boolean hasCdnHeader = checkHasCDNHeader(CloudMusicResponse.wrap(response, cloudMusicCDNRequest), cloudMusicCDNRequest);
            boolean isIllegalRedirect = isIllegalRedirect(response, cloudMusicCDNRequest);
            boolean isRangeButCode200 = isRangeButCode200(response, cloudMusicCDNRequest);
            isHijack = !hasCdnHeader || isIllegalRedirect || isRangeButCode200;
            HttpLogger.d(TAG, "hasCdnHeader：" + hasCdnHeader
                    + ", isIllegalRedirect:" + isIllegalRedirect
                    + ", isHijack:" + isHijack
                    + ", isHttpForbidden:" + isHttpForbidden
                    + ", isRangeButCode200:" + isRangeButCode200);
        } else {
            HttpLogger.d(TAG, "needCheckHiJack：" + needCheckHiJack
                    + ", isHttpForbidden:" + isHttpForbidden);
        }

        if (isHijack) {
            //已经用https重试过仍被劫持，不再重试
            if (cloudMusicCDNRequest.isRetryedHttps()) {
                throw new HttpCDNHeaderIOException("cdn header invalid:" + response.headers().toString() + " sc:" + mCode + ", retryed:true");
            }
            tempCount++;
            response.close();
            Response httpsResponse = updateToHttsUrlAndRetry(chain, request, cloudMusicCDNRequest, tempCount);
            // The recursive check receives the original request, not the HTTPS one. Example: the
            // first call has count 1, and a hijack gives count 2 for the HTTPS retry; if that
            // answer is a 403, the refresh retry gets count 3.
            return checkAndGetResponse(chain, request, httpsResponse, cloudMusicCDNRequest, tempCount);
        } else if (isHttpForbidden) { //对于403情况，根据需要刷新URL重试
            // A 403 is retried with a refreshed URL only while isRetryedRefreshUrl is false;
            // otherwise it is logged and returned as is.
            if (!cloudMusicCDNRequest.isRetryedRefreshUrl()) {
                tempCount++;
                Pair<Boolean, Response> resultPair = refreshNewUrlAndRetry(chain, request, response, cloudMusicCDNRequest, tempCount);
                boolean finalResult = resultPair.first;
                if (finalResult) {
                    return checkAndGetResponse(chain, request, resultPair.second, cloudMusicCDNRequest, tempCount);
                } else {
                    // No usable new URL was found, so the 403 response is returned still open for
                    // the caller to handle.
                    return response;
                }

            } else {
                HttpLogger.d(TAG, "HttpForbidden again， url：" + url);
            }
        }
        return response;
    }

    /**
     * 2. http劫持，改用https重试
     */
    private Response updateToHttsUrlAndRetry(Chain chain, Request request, CDNRequest cloudMusicBaseRequest, int tempCount) throws IOException {
        HttpUrl httpsUrl = request.url().newBuilder()
                .scheme("https")
                .build();
        Request.Builder newRequestBuilder = request.newBuilder()
                .url(httpsUrl);
        // The retry header records the reason CDN_REDIRECT_HTTPS_RETRY and the count, for example
        // 2 on the first HTTPS retry started from intercept.
        Request requestNew = RetryUtils.appendRetryHeader(newRequestBuilder, "CDN_REDIRECT_HTTPS_RETRY", tempCount);
        cloudMusicBaseRequest.setRetryedHttps(true);
        return chain.proceed(requestNew);
    }

    /**
     * 3. 403 URL retry
     */
    private Pair<Boolean, Response> refreshNewUrlAndRetry(Chain chain, Request request, Response rawResponse, CDNRequest cloudMusicBaseRequest, int tempCount) throws IOException {
        Response response = rawResponse;
        String url_new = cloudMusicBaseRequest.refreshUrl();
        String rawUrl = request.url().toString();
        HttpLogger.d(TAG, "refreshNewUrlAndRetry rawUrl：" + rawUrl + "， newUrl:" + url_new);
        // The refreshed URL is used only when it is non-empty and differs from the current one, so
        // an unchanged URL does not repeat the same 403 request.
        if (!TextUtils.isEmpty(url_new) && !url_new.equals(rawUrl)) {
            Request.Builder newRequestBuilder = request.newBuilder()
                    .url(url_new);
            Request requestNew = RetryUtils.appendRetryHeader(newRequestBuilder, "CDN_REFRESH_URL_RETRY", tempCount);
            // Clearing the HTTPS flag lets a hijack of the refreshed URL get its own HTTPS retry.
            cloudMusicBaseRequest.setRetryedHttps(false);
            // The 403 response is closed only when it is replaced; otherwise the caller gets it
            // back open.
            rawResponse.close();
            response = chain.proceed(requestNew);
            return new Pair<>(true, response);
        }
        return new Pair<>(false, response);
    }

    private boolean isHttpForbidden(Response cloudMuiscResponse) {
        return cloudMuiscResponse.code() == 403;
    }

    private boolean checkHasCDNHeader(CloudMusicResponse cloudMuiscResponse, CDNRequest cloudMusicBaseRequest) {
        // All three headers must be present and non-empty, because containsHeader treats an empty
        // value as absent.
        return cloudMuiscResponse.containsHeader("cdn-source") && cloudMuiscResponse.containsHeader("cdn-user-ip") && cloudMuiscResponse.containsHeader("cdn-ip");
    }

    private boolean isIllegalRedirect(Response cloudMuiscResponse, CDNRequest cloudMusicBaseRequest) {
        //此处只处理302劫持
        return cloudMuiscResponse.code() == 302;
    }

    private boolean isRangeButCode200(Response cloudMuiscResponse, CDNRequest cloudMusicBaseRequest) {
        // A request with a Range header that is answered with 200 instead of a partial response
        // counts as suspect.
        return cloudMuiscResponse.code() == 200 && cloudMusicBaseRequest.getHeaders().get("Range") != null;
    }
}
