/*
 * Callback pair reporting whether a drawable load succeeded or failed.
 */
package com.netease.cloudmusic.drawable;

import android.graphics.drawable.Drawable;

public interface OnDrawableLoadListener {
    void onLoadSuccess(Drawable drawable);

    void onLoadFailed();
}
