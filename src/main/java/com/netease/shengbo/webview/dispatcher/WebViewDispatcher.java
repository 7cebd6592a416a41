package com.netease.shengbo.webview.dispatcher;

import android.webkit.WebView;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.core.jsbridge.Message;
import com.netease.cloudmusic.module.apicache.WebViewApiCacheManager;
import com.netease.shengbo.webview.WebViewFragment;

/**
 * Creates the bridge dispatcher lazily on the first parse, dispatch or callback. dispatchEvent
 * before that is silently dropped.
 */
public class WebViewDispatcher {

    private JSBridgeDispatcher mJSBridgeDispatcher;
    private WebViewFragment mFragment;
    private WebView mWebView;

    public WebViewDispatcher(WebViewFragment fragment, WebView webView) {
        mFragment = fragment;
        mWebView = webView;
    }

    public Message parseJSMessage(String msg) {
        if (mJSBridgeDispatcher == null) {
            mJSBridgeDispatcher = new PartyJSBridgeDispatcher(mFragment, mWebView);
            WebViewApiCacheManager.getInstance().addJSBridgeDispatcher(mJSBridgeDispatcher);
        }
        return mJSBridgeDispatcher.parseMessage(msg);
    }

    public void dispatchJSMessage(String msg) {
        if (mJSBridgeDispatcher == null) {
            mJSBridgeDispatcher = new PartyJSBridgeDispatcher(mFragment, mWebView);
            // Every path that creates the dispatcher registers it with the API cache manager, and
            // release removes it.
            WebViewApiCacheManager.getInstance().addJSBridgeDispatcher(mJSBridgeDispatcher);
        }
        mJSBridgeDispatcher.dispatchJSMessage(msg);
    }

    public void callbackJSResult(int code, long seq, String objectId) {
        if (mJSBridgeDispatcher == null) {
            mJSBridgeDispatcher = new PartyJSBridgeDispatcher(mFragment, mWebView);
            WebViewApiCacheManager.getInstance().addJSBridgeDispatcher(mJSBridgeDispatcher);
        }
        mJSBridgeDispatcher.callbackResult(code, seq, objectId);
    }

    public void dispatchEvent(String event, String data) {
        if (mJSBridgeDispatcher != null) {
            mJSBridgeDispatcher.dispatchEvent(event, data);
        }
    }

    /**
     * Unregisters from the cache manager before releasing the bridge dispatcher. Does nothing if
     * no message was ever handled.
     */
    public void release() {
        if (mJSBridgeDispatcher != null) {
            WebViewApiCacheManager.getInstance().removeJSBridgeDispatcher(mJSBridgeDispatcher);
            mJSBridgeDispatcher.release();
        }
    }
}
