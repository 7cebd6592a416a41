/*
 * Serves popup-related bridge calls from a web page: launching a half-screen web dialog, closing
 * the fragment, opening a URL or going back inside it, and a background request. initReceiver
 * registers nothing, so none of these handlers take events. Each handler answers at once, with 200
 * on success or 400 when its params fail to parse, and passes the reqId along with the callback.
 * All of them act on the fragment or activity that the dispatcher holds.
 */
package com.netease.shengbo.webview.handler;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.core.jsbridge.handler.InnerHandler;
import com.netease.cloudmusic.core.jsbridge.handler.ModuleHandler;
import com.netease.shengbo.webview.WebViewFragment;
import com.netease.shengbo.webview.half.HalfWebViewDialog;
import com.netease.shengbo.webview.half.meta.WebViewMeta;
import com.netease.shengbo.webview.half.meta.WebViewStyle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayLivePopupHandler extends ModuleHandler<WebViewFragment> {

    public static final String SAILFISH_EVENT_PLAYLIVE_POPUP_OPEN = "open";
    public static final String SAILFISH_EVENT_PLAYLIVE_POPUP_CLOSE = "close";
    public static final String SAILFISH_EVENT_PLAYLIVE_POPUP_INNEROPENURL = "inneropenurl";
    public static final String SAILFISH_EVENT_PLAYLIVE_POPUP_INNERBACK = "innerback";
    /**
     * Each constant is the key its handler is registered under in initHandler.
     */
    public static final String SAILFISH_EVENT_PLAYLIVE_POPUP_BG = "bg";

    public PlayLivePopupHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_POPUP_OPEN, OpenHandler.class);
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_POPUP_CLOSE, CloseHandler.class);
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_POPUP_INNEROPENURL, OpenInnerUrlHandler.class);
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_POPUP_INNERBACK, OpenInnerBackHandler.class);
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_POPUP_BG, BgHandler.class);
    }

    @Override
    protected void initReceiver() {

    }

    public static class BgHandler extends InnerHandler<WebViewFragment> {
        public BgHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            // Logged under the "WebView" tag, as in the other handlers in this file.
            Log.d("WebView", "BgHandler: " + params);
            try {
                JSONObject object = new JSONObject(params);
                // both fields are required; a missing one is rejected
                object.getString("alpha");
                object.getString("color");
                // The values are discarded; the 200 only confirms that both fields were present.
                mDispatcher.callbackResult(200, seq, reqId);
            } catch (JSONException e) {
                e.printStackTrace();
                mDispatcher.callbackError(400, seq, reqId);
            }
        }
    }

    public static class OpenInnerBackHandler extends InnerHandler<WebViewFragment> {
        public OpenInnerBackHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            Log.d("WebView", "OpenInnerBackHandler: " + params);
            // No params are parsed; the step back is delegated to the fragment's innerBack.
            mDispatcher.getFragment().innerBack();
            mDispatcher.callbackResult(200, seq, reqId);
        }
    }

    public static class OpenInnerUrlHandler extends InnerHandler<WebViewFragment> {
        public OpenInnerUrlHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            Log.d("WebView", "OpenInnerUrlHandler: " + params);
            try {
                JSONObject object = new JSONObject(params);
                String url = object.getString("url");
                // The url is percent-decoded as UTF-8 before it is opened; for example "a%2Fb"
                // becomes "a/b", and '+' becomes a space.
                url = URLDecoder.decode(url, "UTF-8");
                // Navigation happens inside the current fragment rather than in a new dialog.
                mDispatcher.getFragment().innerOpen(url);
                mDispatcher.callbackResult(200, seq, reqId);
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
                mDispatcher.callbackError(400, seq, reqId);
            }
        }
    }

    public static class CloseHandler extends InnerHandler<WebViewFragment> {
        public CloseHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            Log.d("WebView", "CloseHandler: " + params);
            // Finishes the fragment and still reports 200 afterwards.
            mDispatcher.getFragment().finish();
            mDispatcher.callbackResult(200, seq, reqId);
        }
    }

    public static class OpenHandler extends InnerHandler<WebViewFragment> {
        public OpenHandler(JSBridgeDispatcher<WebViewFragment> dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            Log.d("WebView", "OpenHandler: " + params);
            try {
                JSONObject object = new JSONObject(params);
                // optString gives "" when url is absent, so a missing url is not rejected here.
                String url = object.optString("url");
                // The style is read from the same top-level JSON object that holds url.
                WebViewStyle pageStyle = WebViewStyle.fromJson(object);
                WebViewMeta webViewMeta = new WebViewMeta(pageStyle);
                webViewMeta.setUrl(url);
                // Casts the dispatcher's activity to FragmentActivity, which the dialog launch
                // requires.
                HalfWebViewDialog.launch((FragmentActivity) mDispatcher.getActivity(), webViewMeta);
                mDispatcher.callbackResult(200, seq, reqId);
                // The return skips the shared 400 callback below, which only parse failures reach.
                return;
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            mDispatcher.callbackError(400, seq, reqId);
        }
    }
}
