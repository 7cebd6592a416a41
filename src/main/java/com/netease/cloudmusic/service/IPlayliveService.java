package com.netease.cloudmusic.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The host app's own features the shared modules call, provided under the name "playlive".
 */
public interface IPlayliveService {

    /**
     * The small icon of the app's notifications.
     */
    int getNotifyIcon();

    void launchWebview(Context context, String url, Bundle extras);

    /**
     * Signs the user out (reason 0: kicked out by the server).
     */
    void quitLogin(int reason);

    void showDialog(Activity activity, CharSequence title, CharSequence message, int positiveTextId, int negativeTextId, AbsDialogBtnCallback callback);

    /**
     * Pays an order through the wallet; returns the app's pay result.
     */
    Object nepay(String payUrl, Activity activity, long orderId, String outerAccountId);
}
