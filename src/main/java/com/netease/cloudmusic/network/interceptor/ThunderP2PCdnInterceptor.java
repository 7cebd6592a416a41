/*
 * On Wi-Fi, rewrites CDNRequest URLs whose host the P2P manager selects into an address from
 * XYVodSDK.URL_REWRITE, using mode 2 for downloads and 1 otherwise. A successful P2P response is
 * returned, and about one success in 1000 is also reported. A non-2xx response, a blank rewrite or
 * any Throwable is reported to the statistics service, and the request falls back to the original
 * URL. All other requests proceed unchanged.
 */
package com.netease.cloudmusic.network.interceptor;

import android.annotation.SuppressLint;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;
import com.netease.cloudmusic.network.utils.CloudMusicP2PCdnManager;
import com.netease.cloudmusic.utils.DeviceInfoUtils;
import com.netease.cloudmusic.utils.StringUtils;
import com.onething.xyvod.XYVodSDK;

import java.io.IOException;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wifi下将CDN请求改写为P2P地址，失败时回退到原地址
 */
 public class ThunderP2PCdnInterceptor implements Interceptor {
    private static final String TAG = "ThunderP2PCdnInterceptor";

    @SuppressLint("TryCatchExceptionError")
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl originUrl = request.url();
        String originUrlHost = originUrl.host();
        Object tag = request.tag();
        DebugLogUtils.logDebugOnly(TAG, "CDNRequest: " + tag.getClass().getSimpleName() + ", @originUrl = " + originUrl);

        if (!DeviceInfoUtils.isWifiNetwork()
                || !(tag instanceof CDNRequest)
                || !CloudMusicP2PCdnManager.getInstance().needP2P(originUrlHost)) {
            return chain.proceed(request);
        }

        String p2pUrl;
        try {
            boolean isDownload = ((CDNRequest) tag).isDownloadCDN();
            String originUrlStr = String.valueOf(originUrl);
            p2pUrl = XYVodSDK.URL_REWRITE(originUrlStr, isDownload ? 2 : 1);
            DebugLogUtils.logDebugOnly(TAG, "@p2pUrl = " + p2pUrl);
            if (StringUtils.isNotBlank(p2pUrl)) {
                request = request.newBuilder().url(p2pUrl).build();
                Response response = chain.proceed(request);
                int errorCode = response.code();
                String errorMsg = response.message();
                if (response.isSuccessful()) {
                    // nextInt(1000) is 0 with probability 1/1000, so about one successful P2P
                    // response in a thousand is logged with its success code and message.
                    if (new Random().nextInt(1000) == 0) {
                        logForP2P(originUrlStr, errorCode, errorMsg);
                    }
                    return response;
                } else {
                    DebugLogUtils.logDebugOnly(TAG, "thunder p2p fail, use originUrl：@errorCode = " + errorCode + ", @errorMsg = " + errorMsg);
                    logForP2P(originUrlStr, errorCode, errorMsg);
                    // Closing the failed P2P response releases it before the original URL is sent
                    // by the final proceed.
                    response.close();

                    // The fallback is sent after the try block, so an exception from that second
                    // call reaches the caller instead of being caught here.
                    request = request.newBuilder().url(originUrl).build();
                }
            } else {
                // The codes -2 for a blank rewrite and -1 for a thrown error are negative, so they
                // cannot be mistaken for HTTP status codes in the log.
                logForP2P(originUrlStr, -2, "empty URL_REWRITE");
            }
        } catch (Throwable throwable) {
            // Catching Throwable covers errors from the SDK call and from chain.proceed on the P2P
            // URL, including an IOException from the P2P attempt.
            String errorMsg = throwable.getMessage();
            logForP2P(String.valueOf(originUrl), -1, errorMsg);
            DebugLogUtils.logDebugOnly(TAG, "thunder p2p fail, use originUrl：@errorCode = -1, @errorMsg = " + errorMsg);

            request = request.newBuilder().url(originUrl).build();
        }
        return chain.proceed(request);
    }

    private void logForP2P(String originUrl, int errorCode, String errorMsg) {
        IStatistic statistic = ServiceFacade.get(IStatistic.class);
        // Always logs the original URL, never the P2P one, with the brand fixed to thunder.
        statistic.logDevBI("P2PRequestFail", "brand", "thunder", "errorCode", errorCode, "errorMsg", errorMsg, "originUrl", originUrl);
    }
}
