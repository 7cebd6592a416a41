/*
 * Turns a JSON response object into a model and may throw JSONException.
 */
package com.netease.cloudmusic.network.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将json返回解析为实体
 */
public interface JsonParseCallback<T> {
    T parse(JSONObject response) throws JSONException;
}
