/*
 * Stand-in for the Weibo SDK 4.x API (com.sina.weibo.sdk); the served 11.x SDK has another API.
 * Plain stand-in: no Weibo app or web page is opened here; shares are kept (lastMessage), and
 * results come only from activity results handed to doResultIntent / authorizeCallBack.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /** No Weibo app or login page is available here: the listener is told it failed. */
    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        listener.onFailure(new WbConnectErrorMessage("-1", "Weibo authorization is not available"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.onSuccess(new Oauth2AccessToken(data.getExtras()));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.cancel();
        } else {
            listener.onFailure(new WbConnectErrorMessage(String.valueOf(resultCode), "authorization failed"));
        }
    }
}
