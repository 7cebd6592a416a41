/*
 * Stores whether the privacy prompt was accepted in the main preferences.
 */
package com.netease.cloudmusic.common.framework2.loading;

import com.netease.cloudmusic.utils.PreferenceUtils;

public class PrivacyUtils {
    private static final String CHECK_PRIVACY_KEY = "CHECK_PRIVACY_KEY";

    public static boolean isPrivacyInit() {
        boolean firstOpen = PreferenceUtils.getMainPreference().getBoolean("firstOpenApp", true);
        // If the key was never written, the default is the inverse of firstOpenApp, so
        // firstOpenApp false with no key reads as accepted.
        return PreferenceUtils.getMainPreference().getBoolean(CHECK_PRIVACY_KEY, !firstOpen);
    }

    public static void setPrivacy(boolean checked) {
        PreferenceUtils.getMainPreference().edit().putBoolean(CHECK_PRIVACY_KEY, checked).apply();
    }
}
