package com.netease.cloudmusic.log.tracker;

import android.app.Activity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TrackerUtils {

    private TrackerUtils() {
    }

    /**
     * Simple class name of the activity, null for null.
     */
    public static String getActivityName(Activity activity) {
        return activity == null ? null : activity.getClass().getSimpleName();
    }

    /**
     * A reflected number (boxed long, int ...) as long; -1 when it is not a number.
     */
    public static long obj2long(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        if (obj != null) {
            try {
                return Long.parseLong(obj.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        return -1L;
    }

    /**
     * The throwable's printed stack trace.
     */
    public static String throwableToStr(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        throwable.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }
}
