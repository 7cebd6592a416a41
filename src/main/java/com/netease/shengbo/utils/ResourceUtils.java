/*
 * Static helpers load drawables and colors using the API suited to the running SDK level. They
 * also build ARGB colors from a base color and a percentage alpha.
 */
package com.netease.shengbo.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;

public class ResourceUtils {

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        // A null context yields an empty BitmapDrawable instead of null, so callers can use the
        // result without a check.
        if (context == null) return new BitmapDrawable();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getDrawable(resId)
                : context.getResources().getDrawable(resId);
    }

    public static int getColor(Context context, @ColorRes int colorId) {
        // A null context gives 0, which is a fully transparent color.
        if (context == null) return 0;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(colorId)
                : context.getResources().getColor(colorId);
    }

    public static int alphaWhite(@IntRange(from = 0, to = 100) int alpha) {
        return alphaColor(Color.WHITE, alpha);
    }

    public static int alphaBlack(@IntRange(from = 0, to = 100) int alpha) {
        return alphaColor(Color.BLACK, alpha);
    }

    /**
     * Scales the 0–100 percentage to 0–255 with integer division and puts it in the top byte over
     * the color's RGB. For example, alpha 50 gives 50*255/100 = 127, so alphaWhite(50) returns
     * 0x7FFFFFFF.
     */
    public static int alphaColor(@ColorInt int color, @IntRange(from = 0, to = 100) int alpha) {
        int a = alpha * 255 / 100;
        return (a << 24) | (0x00FFFFFF & color);
    }
}
