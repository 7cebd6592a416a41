/*
 * Routes redraw and scheduling requests from a child drawable to the wrapped host, so invalidation
 * and animation runnables travel through the host's own callback. It also stores a color filter
 * and an alpha, starting fully opaque at 255, for callers to read back; nothing here applies them
 * to the host.
 */
package com.netease.play.drawable;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class DrawableDelegate implements Drawable.Callback {

    private final Drawable drawable;

    private ColorFilter colorFilter;

    private int alpha = 0xFF;

    public DrawableDelegate(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * The requesting drawable is ignored, so every request targets the host.
     */
    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        drawable.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        drawable.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        drawable.unscheduleSelf(what);
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Drawable.Callback getCallback() {
        return drawable.getCallback();
    }

    public Drawable getHost() {
        return drawable;
    }
}
