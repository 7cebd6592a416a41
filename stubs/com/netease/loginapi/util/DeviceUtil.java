/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts for the SDK's device report; identifiers that need privileged access are left empty.
 */
public class DeviceUtil {
    public static String getDeviceName(Context c) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getResolution(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getCarrier(Context c) {
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : String.valueOf(tm.getNetworkOperatorName());
    }

    public static String getNetworkType(Context c) {
        NetworkInfo info = activeNetwork(c);
        return info == null ? "none" : String.valueOf(info.getTypeName());
    }

    public static String getImsi(Context c) {
        return "";
    }

    public static String getMacAddress(Context c) {
        return "";
    }

    public static boolean isSimulator() {
        return Build.FINGERPRINT.startsWith("generic") || "robolectric".equals(Build.FINGERPRINT);
    }

    public static String getUid(Context c) {
        return String.valueOf(c.getApplicationInfo().uid);
    }

    public static String getAndroidId(Context c) {
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean hasPermissions(Context c, String[] permissions) {
        for (String p : permissions) {
            if (c.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context c) {
        NetworkInfo info = activeNetwork(c);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
