/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. Plain stand-in: it
 * keeps the session (token, openid) it is given, and since there is no QQ app here, login and
 * share requests end in onError through their listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int ERROR_NO_QQ = -4;

    private final String appId;
    private String accessToken;
    private long expiresAt;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setAccessToken(String token, String expiresInSeconds) {
        accessToken = token;
        long seconds;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    /** Hands the kept session back when it is still valid. */
    public void checkLogin(IUiListener listener) {
        if (!isSessionValid()) {
            listener.onError(new UiError(-1, "session expired", null));
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("access_token", accessToken);
            o.put("expires_in", String.valueOf((expiresAt - System.currentTimeMillis()) / 1000));
            o.put("openid", openId);
            listener.onComplete(o);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
    }

    /**
     * Passes an activity result to the listener: cancelled, or completed with the returned extras.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            JSONObject o = new JSONObject();
            Bundle extras = data == null ? null : data.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    try {
                        o.put(key, String.valueOf(extras.get(key)));
                    } catch (JSONException ignored) {
                    }
                }
            }
            listener.onComplete(o);
        }
        return true;
    }
}
