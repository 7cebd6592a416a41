/*
 * Builds retried OkHttp requests tagged with an X-NAPM-RETRY header whose value is the retry type,
 * an underscore and the attempt number, such as "SOCKET_TIMEOUT_RETRY_2". Characters outside the
 * printable ASCII range are escaped first. If OkHttp still rejects the value, the code falls back
 * to the exception's simple class name or a fixed string. As a last resort it builds the request
 * without the header, logging a statistics event at each fallback.
 */
package com.netease.cloudmusic.network.utils;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;

import java.io.IOException;

import okhttp3.Request;

public class RetryUtils {
    /**
     * 重试类型:HttpsToHttp失败后，切换到http，重试，X-NAPM-RETRY:HTTPS_TO_HTTP_RETRY_$1, $1表示第几次retry
     */
    public final static String HTTPS_TO_HTTP_RETRY = "HTTPS_TO_HTTP_RETRY"; // 如果HTTPS降级到HTTP请求
    /**
     * 重试类型:响应内容为CDN刷新导致的IOException, X-NAPM-RETRY:CDN_REFRESH_URL_RETRY_$1, $1表示第几次retry
     */
    public final static String CDN_REFRESH_URL_RETRY = "CDN_REFRESH_URL_RETRY"; // 如果是因CDN刷新重新从http请求中获取的响应
    /**
     * 重试类型:如果是因为Socket Timeout重试: X-NAPM-RETRY:SOCKET_TIMEOUT_RETRY_$1, $1表示第几次retry
     */
    public final static String SOCKET_TIMEOUT_RETRY = "SOCKET_TIMEOUT_RETRY";
    /**
     * 重试类型:响应码为302且https重定向到http时重试, X-NAPM-RETRY:CDN_REDIRECT_HTTPS_RETRY_$1, $1表示第几次retry
     */
    public final static String CDN_REDIRECT_HTTPS_RETRY = "CDN_REDIRECT_HTTPS_RETRY";


    public static Request appendRetryHeader(Request.Builder baseBuilder, String retryType, int retryCount){
       // With no exception given, the first fallback value is "illegalArgumentException".
       return appendRetryHeader(baseBuilder, retryType, retryCount, null);
    }

    /**
     * 设置重试标记的header
     */
    public static Request appendRetryHeader(Request.Builder baseBuilder, String retryType, int retryCount, @Nullable IOException ioException){
        // A null builder yields null, which callers must handle.
        if(baseBuilder == null){
            return null;
        }

        Request request;
        String retryStr;// retry header的值是固定值+数字结尾
        try {
            String retryStrTemp = retryType + "_" + retryCount;
            retryStr = getValidValue(retryStrTemp);
            // addHeader appends rather than replaces, so a builder that already carries
            // X-NAPM-RETRY would send several values.
            request = baseBuilder.addHeader("X-NAPM-RETRY", retryStr).build();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // The same statistics instance is reused in the inner catch.
            IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
            iStatistic.logDevBI("retryexception", "value", retryType);
            // header值非法时，改用异常类名作为retry header的值
            if (ioException != null) {
                // For example, a SocketTimeoutException gives the value "SocketTimeoutException".
                retryStr = ioException.getClass().getSimpleName();
            } else {
                retryStr = "illegalArgumentException";
            }

            try {
                request = baseBuilder
                        .addHeader("X-NAPM-RETRY", retryStr)
                        .build();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
                iStatistic.logDevBI("retryexception", "value", "null");
                retryStr = "null";
                // The last resort builds the request with no retry header and sets the logged
                // value to "null".
                request = baseBuilder
                        .build();
            }
        }
        HttpLogger.d("RetryUtils", "url: " + request.url() + ", retryType:" + retryStr);
        return request;
    }

    /**
     * 添加非法值处理：将header中不允许的字符转义为\\uXXXX形式
     */
    private static String getValidValue(String value) {
        StringBuffer stringBuffer = new StringBuffer();
        final int size = value.length();
        for (int i = 0; i < size; i++) {
            char c = value.charAt(i);
            // Tab and characters 0x20 to 0x7e are kept; everything else is escaped.
            if (!((c <= '\u001f' && c != '\t') || c >= '\u007f')) {
                stringBuffer.append(c);
            } else {
                stringBuffer.append("\\u" + Integer.toHexString(c));
            }
        }

        return stringBuffer.toString();
    }
}
