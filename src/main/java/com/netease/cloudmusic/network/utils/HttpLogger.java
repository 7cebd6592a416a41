package com.netease.cloudmusic.network.utils;

import android.util.Log;

/**
 * The network log: written to logcat only while debug logging is on (AbsNetworkConfig turns it on
 * in debug builds).
 */
public class HttpLogger {
    private static final String TAG = "CloudMusic_Http";
    private static volatile boolean sDebug;

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        if (sDebug) {
            Log.e(TAG, String.valueOf(t), t);
        }
    }
}
