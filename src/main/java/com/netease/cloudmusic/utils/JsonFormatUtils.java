/*
 * Builds an org.json object from alternating key and value arguments, and returns null when the
 * argument count is odd.
 */
package com.netease.cloudmusic.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormatUtils {

    public static JSONObject formatJsonObject(Object... value) {
        JSONObject jsonObject = null;
        if (value.length % 2 != 0) {
            return jsonObject;
        }

        jsonObject = new JSONObject();
        int count = value.length / 2;
        // value 按 key, value 成对排列
        for (int i = 0; i < count; i++) {
            try {
                // Keys are cast to String. A pair whose put throws JSONException is logged and
                // skipped.
                jsonObject.put((String) value[2 * i], value[2 * i + 1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

}
