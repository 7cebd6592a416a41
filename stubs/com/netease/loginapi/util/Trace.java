/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Trace {
    private static boolean enabled;
    private static int level;

    public static void setLogLevel(boolean enable, int logLevel) {
        enabled = enable;
        level = logLevel;
    }

    public static boolean isLogoutEnabled(int logLevel, Object tag) {
        return enabled && logLevel <= level;
    }

    public static void p(Class<?> c, String format, Object... args) {
        if (enabled) {
            Log.d(c.getSimpleName(), args.length == 0 ? format : String.format(format, args));
        }
    }

    public static String simpleStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
