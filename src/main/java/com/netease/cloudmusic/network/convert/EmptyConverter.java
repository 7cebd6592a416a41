/*
 * Hands back the response body unread through one shared, lazily created instance, so reading and
 * closing it is left to the caller.
 */
package com.netease.cloudmusic.network.convert;

import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * IConverter接口实现 无转换 返回ResponseBody
 */
public class EmptyConverter implements IConverter<ResponseBody> {

    public static EmptyConverter create() {
        return ConvertHolder.convert;
    }

    @Override
    public ResponseBody convert(CloudMusicBaseRequest request, Response value) {
        return value.body();
    }

    private static class ConvertHolder {
        private static EmptyConverter convert = new EmptyConverter();
    }
}
