/*
 * Maps a response onto a class the caller gives, or a list of it, using fastjson. The body text
 * comes from the shared StringConvert, and an IAPITypeJSonParser then picks the JSON node to bind.
 * By default that node is the data field of an envelope whose code must be 200. Empty text or a
 * null node gives null, and a fastjson JSONException becomes
 * CloudMusicHttpResponseConvertException.
 */
package com.netease.cloudmusic.network.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.exception.CloudMusicHttpResponseConvertException;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * HTTP请求结果转换IConverter接口实现
 */
public class TypeConverter<T> implements IConverter<T> {
    private final StringConvert mStringConvert;

    /**
     * Picks the payload node from the full response text; never null after construction.
     */
    private final IAPITypeJSonParser mTypeJsonParser;

    /**
     * Target class handed to fastjson for single objects and for list elements.
     */
    private final Class<T> mType;

    /**
     * 规范化的API数据，外层封装
     * <pre>
     *     {
     *         "code":200,
     *         "data": {
     *             实体数据
     *         }
     *     }
     * </pre>
     */
    public interface IAPITypeJSonParser {
        <S extends JSON> S getTypeJson(String contentStr) throws CloudMusicHttpResponseConvertException;
    }

    public TypeConverter(Class<T> type) {
        this(null, type);
    }

    /**
     * A null parser falls back to the standard envelope parser.
     */
    public TypeConverter(IAPITypeJSonParser typeJSonParser, Class<T> type) {
        this.mStringConvert = StringConvert.create();
        mTypeJsonParser = typeJSonParser != null ? typeJSonParser : new StandardAPITypeJsonParser();
        mType = type;
    }

    private Class<T> getType() {
        return mType;
    }

    @Override
    public T convert(CloudMusicBaseRequest request, Response value) throws IOException, CloudMusicHttpResponseConvertException {
        String contentStr = mStringConvert.convert(request, value);
        return convertType(contentStr);
    }

    public T convertType(String contentStr) throws CloudMusicHttpResponseConvertException {
        if (TextUtils.isEmpty(contentStr)) {
            return null;
        }

        try {
            // The parser's generic return is bound to JSONObject here, so a data field holding an
            // array or a plain value fails with ClassCastException, which the catch below does not
            // convert.
            JSONObject typeObj = mTypeJsonParser.getTypeJson(contentStr);
            if (typeObj == null) {
                HttpLogger.w("TypeConverter", "result:" + null);
                return null;
            } else {
                // The node is written back to text and parsed again into the target class.
                String jsonString = typeObj.toJSONString();
                T result = JSON.parseObject(jsonString, getType());
                if (BuildConfig.DEBUG) {
                    HttpLogger.d("TypeConverter", "result:" + result.toString());
                }
                return result;
            }
        } catch (JSONException e) {
            throw new CloudMusicHttpResponseConvertException(e.getMessage());
        }
    }

    public List<T> convertTypeList(CloudMusicBaseRequest request, Response value) throws IOException, CloudMusicHttpResponseConvertException {
        String contentStr = mStringConvert.convert(request, value);
        return convertTypeList(contentStr);
    }

    public List<T> convertTypeList(String contentStr) throws CloudMusicHttpResponseConvertException {
        if (TextUtils.isEmpty(contentStr)) {
            return null;
        }
        try {
            // Here the node must be a JSONArray, so a data field holding an object fails with
            // ClassCastException.
            JSONArray typeArray = mTypeJsonParser.getTypeJson(contentStr);
            if (typeArray == null) {
                HttpLogger.w("TypeConverter", "result:" + null);
                return null;
            } else {
                List<T> result = JSON.parseArray(typeArray.toString(), getType());
                if (BuildConfig.DEBUG) {
                    HttpLogger.d("TypeConverter", "result:" + result.toString());
                }
                return result;
            }
        } catch (JSONException e) {
            throw new CloudMusicHttpResponseConvertException(e.getMessage());
        }
    }

    private static class StandardAPITypeJsonParser implements IAPITypeJSonParser {
        @Override
        @SuppressWarnings("unchecked")
        public <S extends JSON> S getTypeJson(String contentStr) throws TypeConvertException {
            JSONObject result = JSON.parseObject(contentStr);
            // A missing code reads as 0, so it also counts as an error.
            int code = result.getIntValue("code");
            if (code != 200) {
                String msg = "code error";
                // The message prefers msg, then message, else the fixed text:
                // {"code":404,"message":"x"} throws with message x and code 404.
                if (!result.containsKey("msg")) {
                    if (result.containsKey("message")) {
                        msg = result.getString("message");
                    }
                } else {
                    msg = result.getString("msg");
                }
                throw new TypeConvertException(msg, code);
            }
            // A missing data field returns null, which both callers log and return as a null
            // result.
            Object typeObj = result.get("data");
            return (S) typeObj;
        }
    }

    /**
     * Carries the envelope's code with the message, read back through getErrorCode, so callers can
     * tell server error codes apart.
     */
    public static class TypeConvertException extends CloudMusicHttpResponseConvertException {
        int code;

        public TypeConvertException(String message, int code) {
            super(message);
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }

}
