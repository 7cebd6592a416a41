/*
 * Exposes the response body as a raw byte stream without reading it, through one shared instance
 * made when create() first loads the holder; the caller must read and close the stream.
 */
package com.netease.cloudmusic.network.convert;

import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;

import java.io.InputStream;

import okhttp3.Response;

/**
 * IConverter接口实现 HTTP请求结果转换为InputStream
 */
public class InputStreamConverter implements IConverter<InputStream> {

    public static InputStreamConverter create() {
        return ConvertHolder.convert;
    }

    @Override
    public InputStream convert(CloudMusicBaseRequest request, Response value) {
        return value.body().byteStream();
    }

    private static class ConvertHolder {
        private static InputStreamConverter convert = new InputStreamConverter();
    }
}
