/*
 * Stand-in for the Weibo SDK 4.x API (com.sina.weibo.sdk); the served 11.x SDK has another API.
 * Plain stand-in: no Weibo app or web page is opened here; shares are kept (lastMessage), and
 * results come only from activity results handed to doResultIntent / authorizeCallBack.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
}
