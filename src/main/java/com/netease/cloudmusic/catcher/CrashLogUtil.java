package com.netease.cloudmusic.catcher;

import android.util.Log;

/**
 * Log output of the crash catcher.
 */
class CrashLogUtil {

    private CrashLogUtil() {
    }

    static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
