/*
 * Callback for a tap on a list item, given the view, its position and the item's data.
 */
package com.netease.cloudmusic.common.framework2;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, int position, T data);
}
