package com.netease.cloudmusic.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns unchecked exceptions thrown further down the chain into IOExceptions, so that they reach
 * the request's failure path instead of crashing OkHttp's dispatcher thread.
 */
public class CloudMusicFuckingExceptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
