/*
 * Base class for a single bridge method. It adapts the four-argument MessageHandler call to a
 * three-argument one, holds the dispatcher used to reply, and offers convertParam, which parses
 * params into a JSON object or returns null on malformed input so callers can answer with an
 * error.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InnerHandler<T extends Fragment> implements MessageHandler {
    protected JSBridgeDispatcher<T> mDispatcher;

    public InnerHandler(JSBridgeDispatcher<T> dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void handle(String method, String params, long seq, String objectId) {
        // The method name is not passed on; a subclass sees only the params and the reply ids.
        handle(params, seq, objectId);

    }

    public abstract void handle(String params, long seq, String objectId);

    @Override
    public void release() {
    }

    protected JSONObject convertParam(String param) {
        JSONObject jsonParam = null;
        try {
            jsonParam = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParam;
    }
}
