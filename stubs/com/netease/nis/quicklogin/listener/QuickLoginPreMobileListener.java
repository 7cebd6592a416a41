/*
 * Stand-in for the carrier one-click login SDK (com.netease.nis.quicklogin), which no registry
 * serves. Plain replacement: there is no SIM operator to ask here, so every request reports an
 * error through its listener.
 */
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String token, String maskedNumber);

    void onGetMobileNumberError(String token, String msg);

    boolean onExtendMsg(JSONObject extendMsg);
}
