/*
 * Callback that receives keyboard visibility changes together with a height value.
 */
package com.netease.cloudmusic.utils.keyboard;

public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(boolean show, int height);
}
