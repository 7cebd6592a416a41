/*
 * Wraps an insertion-ordered map of header names to values. The put methods merge in another map
 * or HttpHeaders, and a later value replaces an earlier one for the same key.
 */
package com.netease.cloudmusic.network.httpcomponent.header;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of one request (or the common headers of every request), kept in insertion order.
 */
public class HttpHeaders {
    private final LinkedHashMap<String, String> mHeadersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(Map<String, String> headers) {
        if (headers != null) {
            mHeadersMap.putAll(headers);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            mHeadersMap.putAll(headers.mHeadersMap);
        }
    }

    public void put(String key, String value) {
        // An entry with a null key or value is dropped silently, so get returns null only for
        // absent keys.
        if (key != null && value != null) {
            mHeadersMap.put(key, value);
        }
    }

    public String get(String key) {
        return mHeadersMap.get(key);
    }

    /**
     * The live map is returned, so edits through it change these headers.
     */
    public Map<String, String> getHeadersMap() {
        return mHeadersMap;
    }

    @Override
    public String toString() {
        return "HttpHeaders" + mHeadersMap;
    }
}
