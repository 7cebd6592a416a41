/*
 * Null-tolerant checks for empty and whitespace-only text, and joining of collections or arrays
 * into one string. The Not variants negate their counterparts, and the array join wraps the array
 * as a list and hands it to the Iterable join.
 */
package com.netease.cloudmusic.utils;

import java.util.Iterator;

/**
 * Null-safe text checks and joining.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        // Stops at the first non-whitespace character, so an empty text falls through to true.
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * Joins the items' texts with separator; null gives null and a null item an empty text.
     */
    public static String join(Iterable<?> items, String separator) {
        if (items == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (item != null) {
                sb.append(item);
            }
            // The separator goes only between items, never after the last, and a null separator
            // joins with nothing between; example: ["a", null, "b"] with "," gives "a", then ",",
            // nothing, ",", "b", that is "a,,b".
            if (it.hasNext() && separator != null) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static String join(Object[] items, String separator) {
        return items == null ? null : join(java.util.Arrays.asList(items), separator);
    }
}
