/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.util;

import android.util.Log;

import com.netease.loginapi.expose.URSException;

/** Error log of the SDK (the real one also reports it; this one only writes to logcat). */
public class SdkLogger {
    public static void e(Class<?> c, int code, String msg) {
        e(c.getSimpleName(), code, msg);
    }

    public static void e(Class<?> c, int code, Throwable t) {
        e(c.getSimpleName(), code, Trace.simpleStackTrace(t));
    }

    public static void e(String tag, int code, String msg) {
        Log.w("URSdk", tag + "[" + code + "]: " + msg);
    }

    public static void e(String tag, URSException e) {
        e(tag, e.getCode(), String.valueOf(e.getMessage()));
    }
}
