/*
 * Deprecated click callback given the clicked view, its position and the item's model; it returns
 * a boolean.
 */
package com.netease.cloudmusic.common.framework;

import android.view.View;

@Deprecated
public interface OnItemCallback {
    boolean onClick(View view, int position, AbsModel model);
}
