/*
 * Callback interface that receives the tapped view and the tap coordinates.
 */
package com.netease.cloudmusic.image.attacher;

import android.view.View;

/**
 * 单点接口，返回view和点击点的坐标
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
