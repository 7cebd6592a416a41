package com.netease.cloudmusic.service.api;

import android.content.Context;

/**
 * Calls from the shared modules back into the host app, provided under the name "compatInvoke".
 */
public interface ICompatReverseInvokeService {

    /**
     * Tells the user about a failed request in the app's common way.
     */
    void disposeCommonError(Throwable throwable, Context context);

    boolean isNoNetworkException(Throwable throwable);

    void showToast(int resId);

    void showToast(String text);

    /**
     * Sends the user to sign in again (reason 0: signed out, 1: the sign-in expired).
     */
    void gotoReLogin(Context context, int reason);

    /**
     * Called when a request to url went out without the sign-in cookie.
     */
    void noCookieIntercept(String url);

    /**
     * Refreshes the data-plan (carrier free traffic) state.
     */
    void fetchDataPackage();
}
