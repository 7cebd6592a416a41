package com.netease.cloudmusic.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.netease.cloudmusic.common.ApplicationWrapper;

/**
 * Converts dp to pixels and reads the screen size from the application's display metrics.
 */
public class DimensionUtils {

    /**
     * The shorter side of the screen, which is the width in portrait.
     */
    public static final int SCREEN_WIDTH_PORTRAIT;

    static {
        DisplayMetrics dm = metrics();
        SCREEN_WIDTH_PORTRAIT = Math.min(dm.widthPixels, dm.heightPixels);
    }

    private static DisplayMetrics metrics() {
        return ApplicationWrapper.getInstance().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return (int) (dpToPxF(dp) + 0.5f);
    }

    public static float dpToPxF(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandScape(Context context) {
        return isLandscape(context);
    }
}
