/*
 * Holds batch sub-results in insertion order, keyed by API URL. Every key goes through
 * checkIfApiUrl on both put and get, so song/detail and /api/song/detail reach the same entry.
 */
package com.netease.cloudmusic.network.model;

import com.netease.cloudmusic.network.utils.HttpLogger;

import java.util.LinkedHashMap;

public final class BatchResultMap {
    private final LinkedHashMap<String, BatchChildResult> mResults;

    public BatchResultMap(int size) {
        mResults = new LinkedHashMap<>(size);
    }

    public BatchChildResult get(String key) {
        String newKey = checkIfApiUrl(key);
        return mResults.get(newKey);
    }

    public void put(String key, BatchChildResult value) {
        String newKey = checkIfApiUrl(key);
        mResults.put(newKey, value);
    }

    /**
     * Prefixes /api/ and logs a warning when the prefix is missing; a null key throws
     * NullPointerException.
     */
    public static String checkIfApiUrl(String key) {
        if (!key.startsWith("/api/")) {
            HttpLogger.w("BatchRequest", "BATCH_API_URL SHOULD START WITH:" + "/api/" + ", bad url: " + key);
            key = "/api/" + key;
        }
        return key;
    }
}
