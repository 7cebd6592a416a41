/*
 * Passes drawable load results on to subclass hooks only while the held context still exists and,
 * if it is an activity, is not finishing. Both listener methods are final, so subclasses override
 * the protected onSafe hooks instead, and a result that arrives too late is silently dropped.
 */
package com.netease.cloudmusic.drawable;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class OnDrawableLoadAdapter implements OnDrawableLoadListener {

    /**
     * Held weakly so that a pending load does not by itself keep the context reachable.
     */
    private final WeakReference<Context> contextRef;

    public OnDrawableLoadAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void onLoadSuccess(Drawable drawable) {
        if (safe()) {
            onSafeLoadSuccess(drawable);
        }
    }

    @Override
    public final void onLoadFailed() {
        if (safe()) {
            onSafeLoadFailed();
        }
    }

    protected void onSafeLoadSuccess(Drawable drawable) {

    }

    protected void onSafeLoadFailed() {

    }

    /**
     * Returns false once the context has been collected or an activity is finishing; any other
     * kind of context counts as usable.
     */
    private boolean safe() {
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            return !act.isFinishing();
        } else {
            return true;
        }
    }

    /**
     * May return null after the context has been collected.
     */
    public Context getContext() {
        return contextRef.get();
    }
}
