/*
 * Keeps a request's parameters in an insertion-ordered map of names to values of any type; the put
 * methods merge entries in, and later keys overwrite earlier ones. toJsonStringValueMap turns each
 * value into a string, and toFormBody builds an OkHttp form body from that string map. The three
 * MediaType constants are the plain, JSON and URL-encoded content types for request bodies.
 */
package com.netease.cloudmusic.network.httpcomponent.params;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;

/**
 * The parameters of one request. getParamsMap gives the live map: requests edit it in place.
 * Values that are not strings go out as their JSON text.
 */
public class HttpParams {
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_URLENCODED = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");

    private final LinkedHashMap<String, Object> mParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /**
     * The copy gets its own map but shares the value objects, so mutable values such as lists stay
     * shared. A null params gives an empty copy.
     */
    public static HttpParams copyHttpParams(HttpParams params) {
        HttpParams copy = new HttpParams();
        copy.put(params);
        return copy;
    }

    public void put(HttpParams params) {
        if (params != null) {
            mParamsMap.putAll(params.mParamsMap);
        }
    }

    public void put(Map<String, ?> params) {
        if (params != null) {
            mParamsMap.putAll(params);
        }
    }

    public void put(String key, String value) {
        // Unlike HttpHeaders, a null value is kept here. toFormBody then sends it as an empty
        // field.
        if (key != null) {
            mParamsMap.put(key, value);
        }
    }

    public Map<String, Object> getParamsMap() {
        return mParamsMap;
    }

    public boolean hasParams() {
        return !mParamsMap.isEmpty();
    }

    public void clear() {
        mParamsMap.clear();
    }

    public Map<String, String> toJsonStringValueMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : mParamsMap.entrySet()) {
            map.put(entry.getKey(), valueToString(entry.getValue()));
        }
        return map;
    }

    public FormBody toFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : toJsonStringValueMap().entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }

    private static String valueToString(Object value) {
        // Strings and null pass through, and numbers, booleans and chars use toString. Anything
        // else goes through fastjson, e.g. a list of 1 and 2 becomes "[1,2]".
        if (value == null || value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return value.toString();
        }
        return JSON.toJSONString(value);
    }

    @Override
    public String toString() {
        return "HttpParams" + mParamsMap;
    }
}
