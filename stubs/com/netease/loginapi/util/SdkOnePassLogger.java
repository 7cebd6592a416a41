/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** Error log of the one-pass module; writes to logcat only. */
public class SdkOnePassLogger {
    public static void initAndStart(Context context) {
    }

    public static void e(String tag, int code, HashMap<String, Object> extra) {
        Log.w("URSdk", tag + "[" + code + "]: " + extra);
    }
}
