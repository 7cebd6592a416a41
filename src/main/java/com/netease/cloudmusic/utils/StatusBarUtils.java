package com.netease.cloudmusic.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Heights of the status bar and the action bar.
 */
public class StatusBarUtils {

    public static int getActionBarHeight(Context context) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return ta.getDimensionPixelSize(0, 0);
        } finally {
            ta.recycle();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The status bar height the view's window reports, or the system's value when the view has no
     * insets yet.
     */
    public static int getStatusBarHeightByView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = view.getRootWindowInsets();
            if (insets != null) {
                return insets.getSystemWindowInsetTop();
            }
        }
        return getStatusBarHeight(view.getContext());
    }
}
