/*
 * Gives the page a small string key-value store kept in one SharedPreferences file named by
 * PREF_CACHE_NAME. Add and update write a value under a key, query reads one back, and delete
 * removes a list of keys. Add, update and query take a JSON object with "key" and "value"; delete
 * takes a JSON array of keys. Empty keys and unparsable object params are answered with code 500.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import android.text.TextUtils;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheHandler extends ModuleHandler {

    /**
     * All four handlers read and write this one preference file, so a key written by add is
     * visible to query, update and delete.
     */
    private static  final String PREF_CACHE_NAME = "h5kvCache";
    
    public CacheHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("add", AddHandler.class);
        mHandlerClassMap.put("update", UpdateHandler.class);
        mHandlerClassMap.put("query", QueryHandler.class);
        mHandlerClassMap.put("delete", DeleteHandler.class);
    }

    private static class DeleteHandler extends InnerHandler {

        public DeleteHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            try {
                // Params here are a bare JSON array such as ["a","b"], not an object.
                JSONArray array = new JSONArray(params);
                for (int i = 0; i < array.length(); i++) {
                    // optString turns a number element into its string form, so [1] removes key
                    // "1"; empty strings are skipped below.
                    String key = array.optString(i);
                    if (!TextUtils.isEmpty(key)) {
                        // Removing a key that is not stored is allowed and changes nothing.
                        PreferenceUtils.getPreference(PREF_CACHE_NAME, true).edit().remove(key).apply();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mDispatcher.callbackResult(500, seq, objectId);
            }
        }
    }
    
    private static class QueryHandler extends InnerHandler {

        public QueryHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            // convertParam returns null when params is not a JSON object, and that case is
            // reported as 500.
            JSONObject jsonParam = convertParam(params);
            if (jsonParam == null) {
                mDispatcher.callbackResult(500, seq, objectId);
                return;
            }
            String key = jsonParam.optString("key");
            if (!TextUtils.isEmpty(key)) {
                // A missing key reads back as an empty string, so the page cannot tell an unset
                // key from one stored with "".
                String value = PreferenceUtils.getPreference(PREF_CACHE_NAME, true).getString(key, "");
                mDispatcher.callbackResult(seq, objectId, "value", value);
            } else {
                mDispatcher.callbackResult(500, seq, objectId);
            }
        }
    }
    
    private static class UpdateHandler extends InnerHandler {

        public UpdateHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            JSONObject jsonParam = convertParam(params);
            if (jsonParam == null) {
                mDispatcher.callbackResult(500, seq, objectId);
                return;
            }
            String key = jsonParam.optString("key");
            String value = jsonParam.optString("value");
            // putString overwrites, so update also creates keys that were never added; a missing
            // "value" stores "".
            if (!TextUtils.isEmpty(key)) {
                PreferenceUtils.getPreference(PREF_CACHE_NAME, true).edit().putString(key, value).apply();
            } else {
                mDispatcher.callbackResult(500, seq, objectId);
            }
        }
    }

    private static class AddHandler extends InnerHandler {

        public AddHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            JSONObject jsonParam = convertParam(params);
            if (jsonParam == null) {
                mDispatcher.callbackResult(500, seq, objectId);
                return;
            }
            String key = jsonParam.optString("key");
            String value = jsonParam.optString("value");
            // Add behaves the same as update: putString replaces any value already stored under
            // the key.
            if (!TextUtils.isEmpty(key)) {
                PreferenceUtils.getPreference(PREF_CACHE_NAME, true).edit()
                        .putString(key, value).apply();
            } else {
                mDispatcher.callbackResult(500, seq, objectId);
            }
        }
        
    }

}
