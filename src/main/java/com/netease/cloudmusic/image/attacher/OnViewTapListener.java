/*
 * Callback interface that receives the tapped view and the tap coordinates.
 */
package com.netease.cloudmusic.image.attacher;

import android.view.View;

/**
 * 监听View上的点击
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
