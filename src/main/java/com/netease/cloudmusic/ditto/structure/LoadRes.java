/*
 * Result of a processing step: a success flag plus an optional drawable or throwable. It can be
 * built only through the static factories.
 */
package com.netease.cloudmusic.ditto.structure;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class LoadRes {
    @Nullable
    private Drawable drawable;
    @Nullable
    private Throwable throwable;

    private boolean res = false;

    @Nullable
    public Drawable getDrawable() {
        return drawable;
    }

    @Nullable
    public Throwable getThrowable() {
        return throwable;
    }

    public boolean success() {
        return res;
    }

    /**
     * Carries only the given flag, with no drawable and no throwable.
     */
    public static LoadRes quick(boolean res) {
        LoadRes loadRes = new LoadRes();
        loadRes.drawable = null;
        loadRes.res = res;
        return loadRes;
    }

    public static LoadRes wrap(Drawable drawable) {
        LoadRes loadRes = new LoadRes();
        // The result counts as a success even when drawable is null.
        loadRes.drawable = drawable;
        loadRes.res = true;
        return loadRes;
    }

    /**
     * A throwable result leaves res false, so success() returns false.
     */
    public static LoadRes wrap(Throwable throwable) {
        LoadRes loadRes = new LoadRes();
        loadRes.throwable = throwable;
        return loadRes;
    }
}
