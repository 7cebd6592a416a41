/*
 * Gates every Android log call behind one static DEBUG flag, so nothing reaches logcat under the
 * "HttpDns" tag until setDEBUG(true) is called.
 */
package com.netease.httpdns.log;

import android.util.Log;

public class DNSLog {
    private static final String TAG = "HttpDns";
    /**
     * Shared by all four level methods. Off by default, so messages built before setDEBUG(true)
     * are dropped.
     */
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }
}
