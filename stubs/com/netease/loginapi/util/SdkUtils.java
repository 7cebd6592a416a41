/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.util;

import android.text.TextUtils;

public class SdkUtils {
    public static boolean validateId(String id) {
        return !TextUtils.isEmpty(id);
    }

    public static boolean validateIdAndKey(String id, String key) {
        return validateId(id) && !TextUtils.isEmpty(key);
    }
}
