/*
 * Builds the cache key for the active network from ConnectivityManager. It uses HttpDnsService's
 * context when there is one and the application wrapper otherwise.
 */
package com.netease.httpdns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.httpdns.HttpDnsService;

/**
 * The current network as the DNS cache keys it: "wifi_&lt;name&gt;", "mobile_&lt;type&gt;" or "none".
 */
public class NetworkUtil {
    public static String getNetworkType() {
        Context context = HttpDnsService.getInstance().getContext();
        if (context == null) {
            context = com.netease.cloudmusic.common.ApplicationWrapper.getInstance();
        }
        NetworkInfo info = null;
        // With a null context, getSystemService throws inside this try, so that case also ends as
        // "none".
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // no permission or no service: treated as no network
        }
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            // The extra info has its quotes removed, so "\"Home\"" gives "wifi_Home"; a null value
            // gives "wifi_unknown".
            String name = info.getExtraInfo();
            return "wifi_" + (name == null ? "unknown" : name.replace("\"", ""));
        }
        // Any connected type other than Wi-Fi uses the subtype name, for example "mobile_LTE".
        return "mobile_" + info.getSubtypeName();
    }
}
