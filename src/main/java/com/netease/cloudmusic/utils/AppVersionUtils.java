package com.netease.cloudmusic.utils;

import android.content.Context;

/**
 * The app's version texts.
 */
public class AppVersionUtils {

    public static String getAppVersionNameWithBuildVersion(Context context) {
        return NeteaseMusicUtils.getAppVersionNameWithBuildVersion(context);
    }
}
