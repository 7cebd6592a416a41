/*
 * Moves a request onto a flow-free host when HostUtils offers one. Otherwise it sends the request
 * unchanged and follows redirects itself by starting a fresh synchronous download for the Location
 * URL. The number of redirects already followed travels on the CDNRequest tag as the follow-up
 * time and is capped at MAX_FOLLOW_UPS.
 */
package com.netease.cloudmusic.network.interceptor;

import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.utils.HostUtils;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudMusicCdnFlowFreeInterceptor implements Interceptor {

    private static final int MAX_FOLLOW_UPS = 20;
    private static final String TAG = "CloudMusicCdnFlowFreeInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request realCallRequest = chain.request();
        String rawHost = realCallRequest.url().host();

        String newHost = HostUtils.getFlowFreeHost(rawHost);
        // With a substitute host, the request is sent without any redirect handling, so a redirect
        // from that host reaches the caller unchanged.
        if (newHost != null) {
            HttpUrl httpUrlBuilder = realCallRequest.url().newBuilder()
                    .host(newHost)
                    .build();
            Request newRequest = realCallRequest.newBuilder()
                    .url(httpUrlBuilder)
                    .build();
            return chain.proceed(newRequest);
        }

        Response response = chain.proceed(realCallRequest);
        int followUpCount = 0;
        // Despite its name, this holds only the host, and that host is what isWhateverCdnHost
        // receives.
        String rawUrl = realCallRequest.url().host();
        // Requests without a CDNRequest tag start counting at 0.
        if (realCallRequest.tag() instanceof CDNRequest) {
            followUpCount = ((CDNRequest) realCallRequest.tag()).getFollowUpTime();
        }
        String rediredctUrl;
        // A redirect is followed only if isWhateverCdnHost is false for the original host and
        // fewer than 20 follow-ups have happened. For example, a tag reporting 19 lets one more
        // redirect through with count 20, while a request carrying 20 gets its redirect back
        // unfollowed.
        if (response.isRedirect() && !HostUtils.isWhateverCdnHost(rawUrl) && followUpCount < MAX_FOLLOW_UPS) {
            followUpCount++;
            rediredctUrl = response.header("Location");

            // A missing or unparseable Location header leaves the redirect response open and
            // returns it to the caller.
            if (rediredctUrl == null) {
                HttpLogger.d(TAG, "Redirect Url Null");
                return response;
            }

            HttpUrl url = HttpUrl.parse(rediredctUrl);
            if (url == null) {
                String msg = "Redirect Url IllegalArgumentException unexpected url: " + rediredctUrl;
                HttpLogger.d(TAG, msg);
                return response;
            }
            HttpLogger.d(TAG, "Redirect Url: " + rediredctUrl + " \n Raw Url:" + realCallRequest.url().toString());
            // The redirect response is closed before the new request starts, because its body is
            // never read.
            response.close();
            try {
                // The new request is tagged with the incremented count through setFollowUpTime,
                // and only its raw OkHttp response is returned.
                CloudMusicResponse cloudMusicResponse = CloudMusicHttpFactory.downloadSync(rediredctUrl)
                        .setFollowUpTime(followUpCount)
                        .download();
                return cloudMusicResponse.raw();
            } catch (CloudMusicHttpException e) {
                // 拦截器只能抛出IO异常，此处转换
                throw new IOException("cdn download exception");
            }
        } else {
            return response;
        }
    }
}
