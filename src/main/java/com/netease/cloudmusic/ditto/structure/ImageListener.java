/*
 * Base listener that holds its context weakly and treats delivery as safe while that context is
 * alive. Its load callbacks do nothing until a subclass overrides them.
 */
package com.netease.cloudmusic.ditto.structure;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ImageListener implements IImageListener {
    private final WeakReference<Context> contextRef;

    public ImageListener(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean isSafe() {
        // A collected context returns false, and a finishing Activity returns false. Any other
        // live context, such as an Application, returns true.
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        } else {
            return true;
        }
    }

    @Override
    public void onLoadSuccess(LoadRequest request, Drawable drawable) {

    }

    @Override
    public void onLoadFailed(LoadRequest request, Throwable throwable) {

    }

    @Nullable
    @Override
    public Context getContext() {
        // May return null once the context has been collected.
        return contextRef.get();
    }
}
