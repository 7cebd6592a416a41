/*
 * Lets the page read and write clipboard text. "content" returns the current text, or an empty
 * string when none can be read, and "setContent" copies the "content" field of a JSON object to
 * the clipboard. Only the read sends a result back; the write sends none, even when its params
 * fail to parse.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardHandler extends ModuleHandler {

    public ClipboardHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("setContent", SetHandler.class);
        mHandlerClassMap.put("content", GetHandler.class);
    }

    private static class GetHandler extends InnerHandler {

        public GetHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            String content = NeteaseMusicUtils.readClipboardText(ApplicationWrapper.getInstance());
            // The page always gets a string here, never null.
            content = (content != null) ? content : "";
            mDispatcher.callbackResult(seq, objectId, "content", content);
        }
    }

    private static class SetHandler extends InnerHandler {

        public SetHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            try {
                JSONObject jsonParams = new JSONObject(params);
                // A missing "content" key gives an empty string, which is still copied.
                String content = jsonParams.optString("content");
                NeteaseMusicUtils.copyToClipboard(ApplicationWrapper.getInstance(), content, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
