/*
 * Tints drawables through DrawableCompat: each call mutates the drawable, wraps it, sets one tint
 * colour or a colour state list and returns the wrapper, which callers must use in place of the
 * original. The array overload replaces each entry in place. tintVectorDrawable inflates a vector
 * resource with the application's resources and theme, then tints it.
 */
package com.netease.cloudmusic.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.netease.cloudmusic.common.ApplicationWrapper;

/**
 * Tints drawables with a colour or a colour state list.
 */
public class TintDrawableHelper {

    public static Drawable configDrawableTheme(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable configDrawableThemeUseTintList(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static void configDrawableThemeUseTintList(Drawable[] drawables, ColorStateList colors) {
        if (drawables == null) {
            return;
        }
        for (int i = 0; i < drawables.length; i++) {
            // Null entries stay null, since the single-drawable overload returns null for them.
            drawables[i] = configDrawableThemeUseTintList(drawables[i], colors);
        }
    }

    public static Drawable tintVectorDrawable(int res, int color) {
        Drawable drawable = VectorDrawableCompat.create(ApplicationWrapper.getInstance().getResources(), res,
                ApplicationWrapper.getInstance().getTheme());
        return configDrawableTheme(drawable, color);
    }
}
