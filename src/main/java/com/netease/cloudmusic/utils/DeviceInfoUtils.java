package com.netease.cloudmusic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.cloudmusic.common.ApplicationWrapper;

/**
 * The current network: state 0 none, 1 mobile, 2 Wi-Fi (or another non-mobile link).
 */
public class DeviceInfoUtils {

    public static final int NETWORK_STATE_NONE = 0;

    public static final int NETWORK_STATE_MOBILE = 1;

    public static final int NETWORK_STATE_WIFI = 2;

    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationWrapper.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkState() {
        return getNetworkStateFromInfo(getNetworkInfo());
    }

    public static int getNetworkStateFromInfo(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return NETWORK_STATE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_STATE_MOBILE : NETWORK_STATE_WIFI;
    }

    public static String getNetworkType() {
        return getNetworkType(getNetworkInfo());
    }

    /**
     * "wifi", the mobile generation ("2g", "3g", "4g", "5g", else "mobile"), or "none".
     */
    public static String getNetworkType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case 1: case 2: case 4: case 7: case 11: case 16:
                return "2g";
            case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15: case 17:
                return "3g";
            case 13: case 18: case 19:
                return "4g";
            case 20:
                return "5g";
            default:
                return "mobile";
        }
    }

    public static boolean isMobileNetwork() {
        return getNetworkState() == NETWORK_STATE_MOBILE;
    }

    public static boolean isWifiNetwork() {
        return getNetworkState() == NETWORK_STATE_WIFI;
    }

    public static boolean isNetworkAvailable() {
        return getNetworkState() != NETWORK_STATE_NONE;
    }
}
