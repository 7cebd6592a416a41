/*
 * Holds the integer codes for request sources, together with emptiness checks and path formatting
 * that accept null.
 */
package com.sankuai.waimai.router.utils;

import java.util.Map;
import java.util.Set;

public class Util {

    public static final int FROM_INVALID = 0;
    public static final int FROM_EXTERNAL = 1;
    public static final int FROM_WEBVIEW = 2;
    public static final int FROM_INTERNAL = 3;

    /**
     * Null counts as empty, so for any CharSequence isEmpty and isNotEmpty always return opposite
     * results.
     */
    public static boolean isNotEmpty(CharSequence charSequence) {
        return charSequence != null && charSequence.length() > 0;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean isNotEmpty(Map map) {
        return map != null && map.size() > 0;
    }

    public static boolean isNotEmpty(Set set) {
        return set != null && set.size() > 0;
    }

    /**
     * Adds a leading slash when it is missing and turns null into an empty string: "home" gives
     * "/home", "/home" stays as it is, null gives "", and "" gives "/".
     */
    public static String appendSlash(String str) {
        if (str != null && !str.startsWith("/")) {
            str = "/" + str;
        }
        return formatNullStr(str);
    }

    public static String formatNullStr(String str) {
        return str == null ? "" : str;
    }
}
