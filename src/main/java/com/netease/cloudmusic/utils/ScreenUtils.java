/*
 * Reports the screen size as a "height x width" pixel string, for example "1920x1080", from the
 * application's display metrics.
 */
package com.netease.cloudmusic.utils;

import android.util.DisplayMetrics;

import com.netease.cloudmusic.common.ApplicationWrapper;

public class ScreenUtils {
    public static String getScreenResolution() {
        DisplayMetrics dm = ApplicationWrapper.getInstance().getResources()
                .getDisplayMetrics();
        return dm.heightPixels + "x" + dm.widthPixels;
    }
}
