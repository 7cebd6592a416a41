/*
 * Bitmap load listener that holds its context weakly and forwards each result to the onSafe hooks
 * only while that context is still usable. Subclasses override the hooks, which do nothing by
 * default.
 */
package com.netease.cloudmusic.drawable;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class OnBitmapLoadAdpater implements OnBitmapLoadListener {
    private final WeakReference<Context> contextRef;

    public OnBitmapLoadAdpater(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Call when request completed successfully
     *
     * @param bitmap result
     */
    @Override
    public void onLoadSuccess(NovaBitmapWrapper bitmap) {
        if (safe()) {
            onSafeLoadSuccess(bitmap);
        }
    }

    /**
     * Call when request failed
     */
    @Override
    public void onLoadFailed() {
        if (safe()) {
            onSafeLoadFailed();
        }
    }

    protected void onSafeLoadSuccess(final NovaBitmapWrapper bitmap) {

    }

    protected void onSafeLoadFailed() {

    }

    /**
     * Usable means the context has not been garbage collected and, when it is an Activity, is not
     * finishing. Other kinds of context only need to still be reachable.
     */
    private boolean safe() {
        Context context = contextRef.get();
        return context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing());
    }

}
