/*
 * Decides for each request whether it goes over HTTPS, and rewrites an http URL's scheme when it
 * should. The choice comes from httpsEnable: a CloudMusicBaseRequest tag marked force-HTTPS always
 * wins. Otherwise supportHttps allows HTTPS only for hosts under the configured root domain, and
 * only while HttpsToHttpMonitor has not counted too many HTTPS-to-HTTP fallbacks for that host.
 * Requests that do not qualify proceed unchanged, so an https URL is never downgraded here. On
 * Huawei devices, an IndexOutOfBoundsException raised while sending is rethrown as
 * SSLPeerUnverifiedException.
 */
package com.netease.cloudmusic.network.interceptor;

import android.text.TextUtils;

import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.datapackage.DataPackageFacility;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.network.utils.HttpsToHttpMonitor;
import com.netease.cloudmusic.utils.CompatibleUtils;
import com.netease.cloudmusic.utils.PreferenceUtils;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudMusicHttpsInterceptor implements Interceptor {
    private static final String TAG = "CloudMusicHttpsInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();

        try {
            boolean needForceToHttps = httpsEnable(request);

            if (needForceToHttps) {
                Request httpsRequest = request;

                // Only the scheme changes; host, path and query are kept from the original URL.
                if(!httpUrl.isHttps()) {
                    httpUrl = httpUrl.newBuilder().scheme("https").build();
                    httpsRequest = request.newBuilder().url(httpUrl).build();
                }
                HttpLogger.d(TAG, "convert to https, >>>>>host domain:" + httpUrl);
                return chain.proceed(httpsRequest);
            }
            return chain.proceed(request);
        } catch (IndexOutOfBoundsException e) {
            // 华为手机上okHttp3发送https请求可能抛IndexOutOfBoundsException
            // 此处将其转换为SSLPeerUnverifiedException，让上层进行重试
            if (e.getMessage() != null && e.getMessage().contains("Index: 0") && CompatibleUtils.isHuaWeiMobile()) {
                // Only messages containing "Index: 0" on Huawei devices are converted; every other
                // IndexOutOfBoundsException is rethrown as it is.
                throw new SSLPeerUnverifiedException("Hostname "+ httpUrl.host() +" not verified");
            }
            throw e;
        }
    }


    /**
     * A request without a CloudMusicBaseRequest tag, or with the flag off, falls through to the
     * host-only check in supportHttps.
     */
    private static boolean httpsEnable(Request request) {
        boolean isForceHttps = false;
        if (request.tag() instanceof CloudMusicBaseRequest) {
            isForceHttps = ((CloudMusicBaseRequest) request.tag()).isForceHttps();
        }

        if (isForceHttps) {
            return true;
        }

        HttpUrl httpUrl = request.url();
        String host = httpUrl.host();

        return supportHttps(host);
    }


    /**
     * Public and static, so callers outside the interceptor can ask the same host-level question;
     * it returns false for an empty host and for any host outside the root domain.
     */
    public static boolean supportHttps(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        AbsDomainConfig domainConfig = NetworkFacade.getInstance().getDomainConfig();

        if (domainConfig.isSubDomainFromRoot(host)) {
            boolean isOverMaxHttpsFailCount = HttpsToHttpMonitor.getHttpsToHttpMonitor().isOverMaxHttpsToHttpCount(host);

            HttpLogger.d(TAG, "isOverMaxHttpsFailCount:" + isOverMaxHttpsFailCount);

            // A host past its fallback limit stays on plain HTTP even in debug builds, because
            // this check runs before the preference below.
            if (isOverMaxHttpsFailCount) {
                return false;
            }

            // In debug builds a stored preference decides alone, and the data-package check below
            // is skipped.
            if (BuildConfig.DEBUG) {
                boolean enable = PreferenceUtils.getAPIHttpsEnable();
                HttpLogger.d(TAG, "getAPIHttpsEnable:" + enable);
                return enable;
            }

            // In release builds HTTPS is used unless isTelecomAvailableAndInMobile returns true.
            return !DataPackageFacility.isTelecomAvailableAndInMobile();

        } else {
            HttpLogger.d(TAG, "not match host:" + host);
            return false;
        }
    }
}
