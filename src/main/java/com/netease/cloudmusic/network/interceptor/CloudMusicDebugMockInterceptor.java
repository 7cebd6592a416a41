/*
 * In debug builds, makes every HTTPS request fail as if its connection timed out: it blocks the
 * calling thread for the chain's connect timeout and then throws ConnectException. HTTP requests,
 * and all requests in release builds, pass through unchanged.
 */
package com.netease.cloudmusic.network.interceptor;

import android.os.SystemClock;

import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 *
 * 用于Debug模式，模拟https请求连接超时失败
 */
public class CloudMusicDebugMockInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!BuildConfig.DEBUG) {
            return chain.proceed(chain.request());
        }

        HttpUrl url = chain.request().url();
        if (url.isHttps()) {
            HttpLogger.d("CloudMusic_Https", "" + chain.connectTimeoutMillis() );
            SystemClock.sleep(chain.connectTimeoutMillis());
            // ConnectException is an IOException, so callers such as CloudMusicRetryInterceptor
            // treat it like a real failed connect.
            throw new ConnectException("SSL handshake timed out");
        }
        return chain.proceed(chain.request());
    }


}
