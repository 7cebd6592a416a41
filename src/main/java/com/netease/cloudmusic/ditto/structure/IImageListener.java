/*
 * Receives the outcome of a LoadRequest as a drawable or a throwable. isSafe and getContext report
 * whether delivering that outcome still makes sense.
 */
package com.netease.cloudmusic.ditto.structure;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface IImageListener {

    boolean isSafe();

    void onLoadSuccess(LoadRequest request, Drawable drawable);

    void onLoadFailed(LoadRequest request, Throwable throwable);

    @Nullable
    Context getContext();
}
