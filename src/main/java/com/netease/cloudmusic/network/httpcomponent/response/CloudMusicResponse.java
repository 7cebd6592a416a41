/*
 * Wraps an OkHttp Response together with the request that produced it. It exposes the status,
 * headers and raw body, and turns the body into a typed value through the request's converter.
 * Instances come only from wrap, because the constructor is private. Callers that use the body
 * must release the raw response with close.
 */
package com.netease.cloudmusic.network.httpcomponent.response;

import android.text.TextUtils;

import com.netease.cloudmusic.network.convert.EmptyConverter;
import com.netease.cloudmusic.network.convert.IConverter;
import com.netease.cloudmusic.network.exception.CloudMusicHttpResponseConvertException;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.StatusLine;

/**
 * @description: 请求结果Response的抽象.
 * 外部要使用body的话，需要业务方自行调用close()方法
 */
public final class CloudMusicResponse<T> {

    private final Response mRawResponse;
    private final IConverter<T> mConverter;
    private final CloudMusicBaseRequest mCloudMusicBaseRequest;

    private CloudMusicResponse(Response response, CloudMusicBaseRequest cloudMusicBaseRequest) {
        mRawResponse = response;
        mCloudMusicBaseRequest = cloudMusicBaseRequest;
        // Falls back to EmptyConverter when the request has none, so cbody always has a converter
        // to call. The cast here is unchecked.
        mConverter = cloudMusicBaseRequest.getConverter() == null ? (IConverter<T>) EmptyConverter.create() : cloudMusicBaseRequest.getConverter();
    }

    public Response raw() {
        return mRawResponse;
    }

    public int code() {
        return mRawResponse.code();
    }

    public String message() {
        return mRawResponse.message();
    }

    public StatusLine statusLine() {
        return StatusLine.get(mRawResponse);
    }

    public Headers headers() {
        return mRawResponse.headers();
    }

    public String contentType() {
        return mRawResponse.header("Content-Type");
    }

    public String contentLengthStr() {
        return mRawResponse.header("Content-Length");
    }

    public String headerLocation() {
        return mRawResponse.header("Location");
    }

    /**
     * Checks for null and swallows any Throwable, so it can be called from a finally block or more
     * than once without failing.
     */
    public void close() {
        try {
            if (mRawResponse != null) mRawResponse.close();
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * A missing header reaches Long.parseLong as null, and a malformed one such as "12a" fails
     * too. Both throw NumberFormatException, which is printed and leaves the result at 0. So 0
     * means either an empty body or an unknown length.
     */
    public long contentLength() {
        String lengthStr = contentLengthStr();
        long contentLength = 0;
        try {
            contentLength = Long.parseLong(lengthStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    public boolean isSuccessful() {
        return mRawResponse.isSuccessful();
    }

    public ResponseBody body() {
        return mRawResponse.body();
    }

    /**
     * Passes both the originating request and the raw response to the converter, so the converter
     * decides how the body is read.
     */
    public T cbody() throws CloudMusicHttpResponseConvertException, IOException {
        return mConverter.convert(mCloudMusicBaseRequest, mRawResponse);
    }

    public Response getRawResponse() {
        return mRawResponse;
    }

    public CloudMusicBaseRequest getCloudMusicBaseRequest() {
        return mCloudMusicBaseRequest;
    }

    public static CloudMusicResponse wrap(Response response, CloudMusicBaseRequest cloudMusicBaseRequest) {
        return new CloudMusicResponse(response, cloudMusicBaseRequest);
    }

    public String contentRange() {
        return mRawResponse.header("Content-Range");
    }

    /**
     * Returns false both when the header is absent and when it is present with an empty value. The
     * CDN hijack check relies on this.
     */
    public boolean containsHeader(String key) {
        String value = mRawResponse.header(key);
        return !TextUtils.isEmpty(value);
    }
}
