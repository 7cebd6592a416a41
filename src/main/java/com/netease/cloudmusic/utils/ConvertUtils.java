/*
 * Converts values of unknown type into primitives, a JSONObject, a String or a Map, returning a
 * zero-like default or null for null input. Each numeric converter accepts a boxed value of its
 * own type or a String parsed by the wrapper's valueOf. Any other type fails the String cast, and
 * that ClassCastException is caught like a parse failure. Only obj2long also accepts other Number
 * types.
 */
package com.netease.cloudmusic.utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 数据类型转换
 */

public class ConvertUtils {

    /**
     * Example: obj2float("1.5") returns 1.5, but obj2float(Integer 3) returns 0F, because an
     * Integer is neither a Float nor a String.
     */
    public static float obj2float(Object obj) {
        if (obj == null) {
            return 0F;
        }
        if (obj instanceof Float) {
            return (Float) obj;
        }
        try {
            return Float.valueOf((String) obj);
        } catch (NumberFormatException | ClassCastException e) {
            return 0F;
        }
    }

    public static double obj2double(Object obj) {
        if (obj == null) {
            return 0D;
        }
        if (obj instanceof Double) {
            return (Double) obj;
        }
        try {
            return Double.valueOf((String) obj);
        } catch (NumberFormatException | ClassCastException e) {
            return 0D;
        }
    }

    public static long obj2long(Object obj) {
        if (obj == null) {
            return 0L;
        }
        if (obj instanceof Long) {
            return (Long) obj;
        } else if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        try {
            return Long.valueOf((String) obj);
        } catch (NumberFormatException | ClassCastException e) {
            return 0L;
        }
    }

    public static int obj2int(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        try {
            // Integer.valueOf does not trim spaces or accept decimals, so " 5" and "3.0" both
            // return 0.
            return Integer.valueOf((String) obj);
        } catch (NumberFormatException | ClassCastException e) {
            return 0;
        }
    }

    public static JSONObject obj2Json(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        } else if (obj instanceof String) {
            // Malformed JSON text is swallowed, and control falls through to the null return
            // below.
            try {
                return new JSONObject((String) obj);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public static boolean obj2Bool(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        try {
            // Boolean.valueOf(String) does not throw on bad text. Any string other than "true"
            // (ignoring case) gives false, and only a non-String non-Boolean reaches the catch.
            return Boolean.valueOf((String) obj);
        } catch (NumberFormatException | ClassCastException e) {
            return false;
        }
    }

    /**
     * obj 为 null 时返回 null
     */
    public static String obj2String(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        try {
            // Values that are not Strings become their toString() text; for example, Integer 5
            // becomes "5".
            return String.valueOf(obj);
        } catch (NumberFormatException | ClassCastException e) {
            return "";
        }
    }

    public static Map obj2Map(Object obj) {
        // Both null and any non-Map value return null. A Map is returned as the same raw instance.
        if (obj instanceof Map) {
            return (Map) obj;
        }
        return null;
    }
}
