/*
 * Hook that lets callers supply their own response for a URL requested by a WebView.
 */
package com.netease.shengbo.webview.callback;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewInterceptor {

    WebResourceResponse shouldInterceptRequest(WebView view, String url);
}
