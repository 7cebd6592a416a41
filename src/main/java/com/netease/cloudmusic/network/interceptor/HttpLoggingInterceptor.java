package com.netease.cloudmusic.network.interceptor;

import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs each request and answer through HttpLogger under the given tag, at the chosen level
 * (OkHttp's logging interceptor does the formatting).
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor mDelegate;

    public HttpLoggingInterceptor(final String tag) {
        mDelegate = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                HttpLogger.d(tag, message);
            }
        });
    }

    public void setLevel(Level level) {
        mDelegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mDelegate.intercept(chain);
    }
}
