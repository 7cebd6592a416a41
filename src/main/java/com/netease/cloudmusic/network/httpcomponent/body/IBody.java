/*
 * Contract for setting a request body from JSON text, a plain string, a JSON object or array, or a
 * raw RequestBody. Each method returns the type R.
 */
package com.netease.cloudmusic.network.httpcomponent.body;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBody<R> {

    R upJson(String json);

    R upString(String body);

    R upJson(JSONObject jsonObject);

    R upJson(JSONArray jsonArray);

    R requestBody(RequestBody body);

}
