/*
 * Forwards each IImageListener call to a wrapped listener, so a subclass can override one callback
 * and keep the behavior of the others. getListener returns the wrapped instance.
 */
package com.netease.cloudmusic.ditto.structure;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageListenerWrapper implements IImageListener {
    @NonNull
    private final IImageListener listener;

    /**
     * listener must be non-null, because every method calls it without a check.
     */
    public ImageListenerWrapper(@NonNull IImageListener listener) {
        this.listener = listener;
    }

    @NonNull
    public IImageListener getListener() {
        return listener;
    }

    @Override
    public boolean isSafe() {
        return listener.isSafe();
    }

    @Override
    public void onLoadSuccess(LoadRequest request, Drawable drawable) {
        listener.onLoadSuccess(request, drawable);
    }

    @Override
    public void onLoadFailed(LoadRequest request, Throwable throwable) {
        listener.onLoadFailed(request, throwable);
    }

    @Nullable
    @Override
    public Context getContext() {
        return listener.getContext();
    }
}
