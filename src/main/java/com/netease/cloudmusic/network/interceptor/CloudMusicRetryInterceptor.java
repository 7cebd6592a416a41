/*
 * Retries requests that fail with an IOException, up to a fixed count held on the
 * CloudMusicBaseRequest tag. Each failure increments the tag's counter and then picks one path.
 * For a root-domain HTTPS URL not forced to HTTPS, an SSL, connect or socket-timeout error
 * switches the URL to http; otherwise an EOF cause or a socket timeout retries the same URL; any
 * other error is rethrown. Retries use shorter timeouts, and each one adds a header through
 * RetryUtils. Any response that arrives, successful or not, is reported to HttpsToHttpMonitor,
 * whose counts CloudMusicHttpsInterceptor reads.
 */
package com.netease.cloudmusic.network.interceptor;

import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.network.utils.HttpsToHttpMonitor;
import com.netease.cloudmusic.network.utils.RetryUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重试拦截器
 */
public class CloudMusicRetryInterceptor implements Interceptor {
    private static final int RETRY_COUNT = 3;
    private static final String TAG = "RetryRequest";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        boolean isRetryWhenSomeNetWorkException = isRetryWhenSomeNetWorkException(oldRequest);
        // Requests without a CloudMusicBaseRequest tag are never retried, even when the host check
        // in isRetryWhenSomeNetWorkException returns true.
        if (!isRetryWhenSomeNetWorkException || !(oldRequest.tag() instanceof CloudMusicBaseRequest)) {
            return chain.proceed(oldRequest);
        }

        CloudMusicBaseRequest baseRequest = (CloudMusicBaseRequest) oldRequest.tag();
        Response response;
        HttpUrl httpUrl = oldRequest.url();
        boolean isOriginalHttps = httpUrl.isHttps();

        // Read once, so every retry's shorter timeout is derived from this first value, not from
        // the previous retry's timeout.
        int initSocketTimeoutTime = baseRequest.getTimeOut();
        while (true) {
            // The count is read from the tag on each pass, so the tag's state, not a local
            // variable, bounds the loop.
            int retryCount = baseRequest.getRetryedCount();
            try {
                Chain retryChain = updateRetryTimeout(retryCount, initSocketTimeoutTime, chain);

                response = retryChain.proceed(oldRequest);
                // Any HTTP status counts as a result; only an IOException leads to a retry.
                updateRetryResult(response, isOriginalHttps, oldRequest);
                return response;

            } catch (IOException e) {
                e.printStackTrace();

                // If the tag's count starts at 0, counts 0 through 2 may retry, giving at most
                // four attempts: the first one plus three retries.
                if (retryCount >= RETRY_COUNT) {
                    HttpLogger.d(TAG, "failto retry httpurl:" + httpUrl + ", retry count:" + retryCount + ", msg:" + e.toString() + ", stop retry");
                    throw e;
                }

                HttpLogger.d(TAG, "check to retry httpurl: " + httpUrl + ", retry count:" + retryCount + ", IOException:" + e.toString());

                // The counter is raised before a strategy is chosen, so it grows even when the
                // error is then rethrown below.
                baseRequest.retryedAgain();

                if (httpsFallbackStrategy(baseRequest, e, httpUrl)) {
                    // After one downgrade the URL is http, so httpsFallbackStrategy returns false
                    // on later errors and only retryStrategy can apply.
                    if (httpUrl.isHttps()) {
                        httpUrl = httpUrl.newBuilder()
                                .scheme("http")
                                .build();

                        HttpLogger.d(TAG, "httpsFallbackStrategy forcehttps failed, new httpurl: " + httpUrl);
                    }

                    HttpLogger.d("CloudMusic_Https", "revert exception:" + e.toString() + ", >>>>>host domain:" + httpUrl);
                    // The rebuilt request replaces oldRequest, so the next pass sends the http URL
                    // with the header recording this error and count.
                    oldRequest = RetryUtils.appendRetryHeader(oldRequest.newBuilder().url(httpUrl), "HTTPS_TO_HTTP_RETRY_" + e.toString(), retryCount, e);
                } else if (retryStrategy(e, httpUrl)) {
                    HttpLogger.d(TAG, "retryStrategy, new httpurl: " + httpUrl);
                    // The same URL is sent again with its own header prefix; the shorter timeout
                    // comes from updateRetryTimeout on the next pass.
                    oldRequest = RetryUtils.appendRetryHeader(oldRequest.newBuilder(), "SOCKET_TIMEOUT_RETRY_" + e.toString(), retryCount, e);
                } else {
                    throw e;
                }

            }
        }
    }

    /*
     * 当重试请求时，更新超时设置，返回使用新超时的Chain
     *
     * initSocketTimeoutTime：初始的超时时间
     * */
    private Chain updateRetryTimeout(int retryCount, int initSocketTimeoutTime, Chain chain) {
        // 首次请求不改变超时的时间
        if (retryCount < 1) {
            return chain;
        }
        // Example: a 10000 ms initial timeout gives 5000 ms on the first retry, 3333 on the second
        // and 2500 on the third; a 3000 ms initial timeout gives 1500, which the 2000 ms floor
        // raises to 2000.
        int newTimeOut = Math.max(initSocketTimeoutTime / (retryCount + 1), 2000);
        HttpLogger.d(TAG, "CloudMusicRetryInterceptor retry count:" + retryCount + " timeout:" + newTimeOut);
        return chain
                .withReadTimeout(newTimeOut, TimeUnit.MILLISECONDS)
                .withWriteTimeout(newTimeOut, TimeUnit.MILLISECONDS)
                .withConnectTimeout(newTimeOut, TimeUnit.MILLISECONDS);
    }

    /*
     * 根据重试的结果统计两种不同协议重试失败情况
     */
    private void updateRetryResult(Response response, boolean isOriginalHttps, Request oldRequest) {
        // Passes whether the first URL was https together with the URL actually sent, which may
        // already be http after a downgrade.
        HttpsToHttpMonitor.getHttpsToHttpMonitor().checkIfAddHttpsToHttpCount(isOriginalHttps,
                response.isSuccessful(), oldRequest.url());
    }

    /*
     * https遇到exception时转成http的策略
     * */
    private boolean httpsFallbackStrategy(CloudMusicBaseRequest baseRequest, IOException e, HttpUrl httpUrl) {
        String host = httpUrl.host();
        AbsDomainConfig domainConfig = NetworkFacade.getInstance().getDomainConfig();
        if (!domainConfig.isSubDomainFromRoot(host)) {
            return false;
        }

        if (!httpUrl.isHttps()) {
            return false;
        }

        if (baseRequest.isForceHttps()) {
            return false;
        }

        // SSLException, ConnectException and SocketTimeoutException all lead to the http
        // downgrade; the ConnectException from CloudMusicDebugMockInterceptor falls in this group.
        if (e instanceof SSLException) {
            return true;
        }

        if (e instanceof ConnectException) {
            return true;
        }

        if (e instanceof SocketTimeoutException) {
            return true;
        }

        return false;
    }

    /*
     * 是否因为EOF或Socket Timeout需要重试
     */
    private boolean retryStrategy(IOException e, HttpUrl httpUrl) {
        // Only the direct cause is checked, so an EOFException thrown as e itself, or nested
        // deeper, does not match.
        Throwable cause = e.getCause();
        if (cause instanceof EOFException) {
            return true;
        }

        if (e instanceof SocketTimeoutException) {
            return true;
        }

        return false;
    }

    /**
     * A tagged request uses the tag's own flag; an untagged one qualifies by root-domain host, but
     * intercept still lets untagged requests through without retrying.
     */
    private boolean isRetryWhenSomeNetWorkException(Request request) {
        if (request.tag() instanceof CloudMusicBaseRequest) {
            return ((CloudMusicBaseRequest) request.tag()).isRetryWhenSomeNetWorkException();
        }

        HttpUrl httpUrl = request.url();
        AbsDomainConfig domainConfig = NetworkFacade.getInstance().getDomainConfig();
        return domainConfig.isSubDomainFromRoot(httpUrl.host());
    }
}
