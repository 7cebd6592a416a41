/*
 * Turns a response into an org.json JSONObject by first running it through the shared
 * StringConvert, which handles HTTP failures and decryption.
 */
package com.netease.cloudmusic.network.convert;

import android.text.TextUtils;

import com.netease.cloudmusic.network.exception.CloudMusicHttpResponseConvertException;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IConverter接口实现 HTTP请求结果转换为JSONObject
 */
public class JsonConverter implements IConverter<JSONObject> {
    private final StringConvert mStringConvert = StringConvert.create();

    public static JsonConverter create() {
        return ConvertHolder.convert;
    }

    @Override
    public JSONObject convert(CloudMusicBaseRequest request, Response value) throws IOException, CloudMusicHttpResponseConvertException {
        String contentStr = mStringConvert.convert(request, value);
        // An empty body yields null rather than an exception, so callers must handle a null
        // object.
        if (TextUtils.isEmpty(contentStr)) {
            return null;
        }
        try {
            return new JSONObject(contentStr);
        } catch (JSONException e) {
            // Malformed JSON comes out as the converter's own exception type, which carries only
            // the parser message.
            throw new CloudMusicHttpResponseConvertException(e.getMessage());
        }
    }

    private static class ConvertHolder {
        private static JsonConverter convert = new JsonConverter();
    }
}
