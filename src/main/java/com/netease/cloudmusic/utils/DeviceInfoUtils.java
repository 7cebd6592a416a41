package com.netease.cloudmusic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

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
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN: case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS: case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A: case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA: case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B: case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP: case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE: case TelephonyManager.NETWORK_TYPE_IWLAN: case 19:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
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
