/*
 * Contract for refreshing a WebView's cookies with a boolean result callback and reading stored
 * cookie values by name.
 */
package com.netease.cloudmusic.core;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;

public interface ICookieHelper {

    /**
     * 刷新cookie
     */
    void refreshCookie(WebView webView, ValueCallback<Boolean> resultCallback);

    /**
     * 获取cookie
     */
    List<String> getStoredCookieFromDBByName(String key);
}
