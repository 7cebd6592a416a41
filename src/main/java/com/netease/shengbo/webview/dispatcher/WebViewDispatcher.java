/*
 * Wraps a PartyJSBridgeDispatcher for one fragment and WebView. It creates the wrapped dispatcher
 * on the first parse, dispatch or callback call and registers it with the shared
 * WebViewApiCacheManager. dispatchEvent never creates the dispatcher, so events sent before any of
 * those calls are dropped. release unregisters the dispatcher from the cache manager and then
 * releases it.
 */
package com.netease.shengbo.webview.dispatcher;

import android.webkit.WebView;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.core.jsbridge.Message;
import com.netease.cloudmusic.module.apicache.WebViewApiCacheManager;
import com.netease.shengbo.webview.WebViewFragment;

public class WebViewDispatcher {

    /**
     * Stays null until the first parse, dispatch or callback call.
     */
    private JSBridgeDispatcher mJSBridgeDispatcher;
    private WebViewFragment mFragment;
    private WebView mWebView;

    public WebViewDispatcher(WebViewFragment fragment, WebView webView) {
        mFragment = fragment;
        mWebView = webView;
    }

    /**
     * The bridge dispatcher, created on first use and then registered with the API cache manager
     * (release removes it).
     */
    private JSBridgeDispatcher getJSBridgeDispatcher() {
        if (mJSBridgeDispatcher == null) {
            mJSBridgeDispatcher = new PartyJSBridgeDispatcher(mFragment, mWebView);
            WebViewApiCacheManager.getInstance().addJSBridgeDispatcher(mJSBridgeDispatcher);
        }
        return mJSBridgeDispatcher;
    }

    public Message parseJSMessage(String msg) {
        return getJSBridgeDispatcher().parseMessage(msg);
    }

    public void dispatchJSMessage(String msg) {
        getJSBridgeDispatcher().dispatchJSMessage(msg);
    }

    public void callbackJSResult(int code, long seq, String objectId) {
        getJSBridgeDispatcher().callbackResult(code, seq, objectId);
    }

    public void dispatchEvent(String event, String data) {
        // This check skips creation on purpose, so an event alone never builds or registers a
        // dispatcher.
        if (mJSBridgeDispatcher != null) {
            mJSBridgeDispatcher.dispatchEvent(event, data);
        }
    }

    public void release() {
        // If no dispatcher was ever created, there is nothing registered, and release does
        // nothing.
        if (mJSBridgeDispatcher != null) {
            WebViewApiCacheManager.getInstance().removeJSBridgeDispatcher(mJSBridgeDispatcher);
            mJSBridgeDispatcher.release();
        }
    }
}
