/*
 * Wraps Android logging for the share code behind a single process-wide switch. Logging is off
 * until setDebug(true) is called, and tags get a fixed prefix.
 */
package com.netease.godlikeshare;

import android.text.TextUtils;
import android.util.Log;

public class GLLogUtil {
    /**
     * Static, so one setDebug call affects every caller in the process.
     */
    private static boolean debug = false;

    private static final String LOG_PREFIX = "GL_SDK_LOG_";

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        GLLogUtil.debug = debug;
    }

    private static String addPrefixForTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            // A null or empty tag is passed through without the prefix.
            return tag;
        }
        return LOG_PREFIX + tag;
    }

    public static void i(String tag, String message) {
        // Any exception from logging is caught and printed, so a logging call never throws to its
        // caller.
        try {
            if (debug) {
                Log.i(addPrefixForTag(tag), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String tag, String message) {
        try {
            if (debug) {
                Log.e(addPrefixForTag(tag), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
