/*
 * Callback pair reporting whether a wrapped bitmap loaded or failed.
 */
package com.netease.cloudmusic.drawable;

public interface OnBitmapLoadListener {
    void onLoadSuccess(NovaBitmapWrapper bitmap);

    void onLoadFailed();
}
