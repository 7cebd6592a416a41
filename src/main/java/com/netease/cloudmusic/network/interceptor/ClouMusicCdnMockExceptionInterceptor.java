/*
 * In debug builds, makes about four of every six calls fail before the request proceeds. It throws
 * a socket timeout, a connect failure, an SSL error wrapping a connect failure, or a protocol
 * error. Release builds always pass the request through unchanged.
 */
package com.netease.cloudmusic.network.interceptor;

import com.netease.cloudmusic.network.BuildConfig;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.Random;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ClouMusicCdnMockExceptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!BuildConfig.DEBUG)
            return chain.proceed(chain.request());
        // nextInt(6) yields 0 to 5. Values 1 to 4 each pick one exception, while 0 and 5 proceed
        // normally.
        int random = new Random().nextInt(6);
        if (random == 1) {
            throw new SocketTimeoutException();
        } else if (random == 2) {
            throw new ConnectException();
        } else if (random == 3) {
            throw new SSLException(new ConnectException());
        } else if (random == 4) {
            throw new ProtocolException();
        } else {
            return chain.proceed(chain.request());
        }
    }
}
