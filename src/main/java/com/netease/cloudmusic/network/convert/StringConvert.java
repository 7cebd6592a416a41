/*
 * Reads a successful response fully into memory and turns it into a String, decrypting it first
 * when the request expects encrypted responses. Failures come out as ApiException: a null or
 * non-2xx response fails up front, and a failed decryption fails after its details are logged to
 * the statistics service. One shared instance is handed out by create() and used by the JSON and
 * typed converters.
 */
package com.netease.cloudmusic.network.convert;

import android.text.TextUtils;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.network.httpcomponent.request.APIRequest;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.httpcomponent.request.LiveApiRequest;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP请求结果转换IConverter接口实现
 */
public class StringConvert implements IConverter<String> {
    @Override
    public String convert(CloudMusicBaseRequest request, Response value) throws IOException {
        // A null response has no status code, so it is reported with code -100.
        int code = value == null ? -100 : value.code();
        if (value == null || !value.isSuccessful()) {
            throw new ApiException(1, (APIRequest.wrapHttpCode(code)));
        }

        ResponseBody body = value.body();
        byte[] contentBytes = body.bytes();
        String contentStr;
        // The charset comes from the Content-Type header when it names one, otherwise the platform
        // default.
        Charset charset = body.contentType() != null && body.contentType().charset() != null ? body.contentType().charset(Charset.defaultCharset()) : Charset.defaultCharset();
        if (request.isResponseEncrypt()) {
            int length;
            // Live requests flagged to use the play key take the alternate decoding call and all
            // others the default one; either returns the count of usable bytes, negative on
            // failure.
            if (request instanceof LiveApiRequest && ((LiveApiRequest) request).encryptWithPlayKey()) {
                length = NeteaseMusicUtils.deserialdatanew(0, contentBytes);
            } else {
                length = NeteaseMusicUtils.deserialdata(contentBytes);
            }
            if (length < 0) {
                try {
                    String body2 = new String(contentBytes, charset);
                    if (!TextUtils.isEmpty(body2)) {
                        // Only the first 100 characters of the raw body go into the log.
                        body2 = body2.substring(0, Math.min(body2.length(), 100));
                    }
                    IStatistic statistic = ServiceFacade.get(IStatistic.class);
                    statistic.logDevBI("DESERIALDATA_FAIL", "url", request.getUrl(), "length", length, "body", body2);
                } catch (Throwable t) {
                    IStatistic statistic = ServiceFacade.get(IStatistic.class);
                    statistic.logDevBI("DESERIALDATA_FAIL", "url", request.getUrl(), "length", length, "exception", t);
                    t.printStackTrace();
                }
                throw new ApiException(1, "deserialdata fail");
            }
            // Only the first length bytes of the array the decoding call received are turned into
            // text; anything after them is dropped.
            contentStr = new String(contentBytes, 0, length, charset);
        } else {
            contentStr = new String(contentBytes, charset);
        }
        return contentStr;
    }

    private static class ConvertHolder {
        private static StringConvert convert = new StringConvert();
    }

    public static StringConvert create() {
        return ConvertHolder.convert;
    }
}
