/*
 * Stand-in for the carrier one-click login SDK (com.netease.nis.quicklogin), which no registry
 * serves. Plain replacement: there is no SIM operator to ask here, so every request reports an
 * error through its listener.
 */
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONObject;

public class QuickLogin {
    private static QuickLogin instance;

    private final String bizId;
    private String preCheckUrl;
    private JSONObject extendData;

    private QuickLogin(String bizId) {
        this.bizId = bizId;
    }

    public static synchronized QuickLogin getInstance(Context context, String bizId) {
        if (instance == null || !String.valueOf(bizId).equals(instance.bizId)) {
            instance = new QuickLogin(bizId);
        }
        return instance;
    }

    public void setPreCheckUrl(String url) {
        this.preCheckUrl = url;
    }

    public void setExtendData(JSONObject data) {
        this.extendData = data;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", "no SIM operator available");
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", "no SIM operator available");
    }
}
