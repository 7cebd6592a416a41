package com.netease.cloudmusic.common.framework2.loading;

/**
 * Called when the user accepts the privacy terms.
 */
public interface OnGrantedClickListener {

    void onClick();
}
