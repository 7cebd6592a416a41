/*
 * Handles two web-page bridge requests: opening a URL through the in-app router, and closing the
 * hosting fragment. Each inner handler gets the raw JSON params and a sequence number, acts
 * through the dispatcher's fragment or activity, and answers with a callback that carries that
 * seq. In NavigatorOpenHandler, checkParams fills mUrl before openUrl reads it, so the two must
 * run in that order within one handle call.
 */
package com.netease.shengbo.webview.handler;

import android.app.Activity;

import com.netease.appservice.router.KRouter;
import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.core.jsbridge.handler.InnerHandler;
import com.netease.cloudmusic.core.jsbridge.handler.ModuleHandler;
import com.netease.shengbo.router.HttpPreHandler;
import com.netease.shengbo.webview.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigatorHandler extends ModuleHandler<WebViewFragment> {

    public NavigatorHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        // Each inner handler class is registered under the string key that selects it.
        mHandlerClassMap.put("openURL", NavigatorOpenHandler.class);
        mHandlerClassMap.put("pop", NavigatorPopHandler.class);
    }

    public static class NavigatorPopHandler extends InnerHandler<WebViewFragment> {

        public NavigatorPopHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            pop(seq);
        }

        private void pop(long seq) {
            // The fragment is finished first and the 200 result is still sent afterwards, with a
            // null payload.
            mDispatcher.getFragment().finish();
            mDispatcher.callbackResult(200, seq, null);
        }
    }

    public static class NavigatorOpenHandler extends InnerHandler<WebViewFragment> {

        /**
         * Written only by checkParams on success and read by openUrl in the same handle call.
         */
        private String mUrl;

        public NavigatorOpenHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            // Params that are malformed or lack a url get a 400 and nothing is routed.
            if (checkParams(params)) {
                openUrl(seq);
            } else {
                mDispatcher.callbackError(400, seq, reqId);
            }
        }

        /**
         * Gives false for unparseable JSON or a url that is absent or JSON null: for example
         * {"url":null} gives false, while {"url":"x"} sets mUrl to "x" and gives true.
         */
        private boolean checkParams(String params) {
            try {
                JSONObject object = new JSONObject(params);
                if (object.isNull("url")) {
                    return false;
                }
                mUrl = object.getString("url");
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        private void openUrl(long seq) {
            Activity activity = mDispatcher.getActivity();

            // What gets routed is the string returned by HttpPreHandler.parseUrl, not the raw
            // mUrl.
            KRouter.INSTANCE.routeInternal(activity, HttpPreHandler.parseUrl(mUrl));
            // Unlike pop, the reply is a formatted string, which here becomes {'code':200,
            // 'success':true}.
            mDispatcher.callbackResult(String.format("{'code':%d, 'success':true}", 200), seq, null);
        }
    }
}
