package com.netease.cloudmusic.utils;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stream helpers.
 */
public class IoUtils {

    /**
     * Closes c, ignoring null and any error.
     */
    public static void closeSilently(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        closeSilently(c);
    }

    /**
     * The stack trace of t as text.
     */
    public static String serializeThrowable(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
