/*
 * Gets play tokens from the watchman SDK, starting the SDK the first time a token is asked for.
 * Setup hands the SDK a network client that sends its POST and GET calls through the app's own
 * HTTP stack, with the timeout the SDK supplies. getPlayToken uses the default business id, and
 * getPlayTokenWithBusinessId accepts any non-empty id.
 */
package com.netease.cloudmusic.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.request.PostRequest;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.mobsec.rjsb.AbstractNetClient;
import com.netease.mobsec.rjsb.watchman;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class MobSecurityUtils {
    /**
     * 业务id
     */
    private static final String BUSINESS_ID = "YOUR_BUSINESS_ID";
    /**
     * 产品id
     */
    private static final String PRODUCT_NUMBER = "YOUR_PRODUCT_NUMBER";
    /**
     * 是否初始化完成
     */
    private static boolean sInited;

    /**
     * Being synchronized, concurrent first calls start the SDK only once; if init throws, sInited
     * stays false and the next call tries again.
     */
    private static synchronized void initWatchman() {
        if (!sInited) {
            watchman.init(ApplicationWrapper.getInstance(), PRODUCT_NUMBER, new AbstractNetClient() {
                @Override
                public Pair<Integer, String> sendPost(final String url, final String body, final int timeout) {
                    try {
                        PostRequest postRequest = new PostRequest(url) {
                            @Override
                            public RequestBody generateRequestBody() {
                                // The SDK's body string is sent as a form-urlencoded payload.
                                return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);
                            }
                        };
                        CloudMusicResponse response = postRequest.timeOut(timeout).execute();
                        // The result is the HTTP status code paired with the response text.
                        return new Pair<Integer, String>(response.code(), response.body().string());
                    } catch (IOException | CloudMusicHttpException e) {
                        e.printStackTrace();
                        // On a network or HTTP error the SDK receives the pair (601, "") rather
                        // than an exception.
                        return new Pair<Integer, String>(601, "");
                    }
                }

                @Override
                public Pair<Integer, String> sendGet(String url, int timeout) {
                    try {
                        CloudMusicResponse requestResponse = CloudMusicHttpFactory.get(url).timeOut(timeout).execute();
                        return new Pair<>(requestResponse.code(), requestResponse.body().string());
                    } catch (IOException | CloudMusicHttpException e) {
                        e.printStackTrace();
                        return new Pair<Integer, String>(601, "");
                    }
                }
            }, false);
            // Set only after init returns without throwing, so a failed init is retried.
            sInited = true;
        }
    }

    /**
     * 获取播放token（使用默认业务id）
     */
    public static String getPlayToken() {
        return getPlayTokenWithBusinessId(BUSINESS_ID);
    }

    /**
     * 获取播放token（指定业务id）
     */
    public static String getPlayTokenWithBusinessId(String businessId) {
        // A null or empty business id returns "" and does not start the SDK.
        if (TextUtils.isEmpty(businessId)) {
            return "";
        }
        initWatchman();
        return watchman.getToken(businessId);
    }
}
