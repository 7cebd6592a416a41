/*
 * Stand-in for the URS one-pass (carrier one-click login) module (com.netease.urs.android.sfl),
 * which no registry serves. Plain replacement: only the members that the tree calls.
 */
package com.netease.urs.android.sfl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SdkHelper {
    public enum NetworkType {
        NONE, WIFI, MOBILE, OTHER
    }

    public static NetworkType getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.OTHER;
        }
    }
}
