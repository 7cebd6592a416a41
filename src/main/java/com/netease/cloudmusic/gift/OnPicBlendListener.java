package com.netease.cloudmusic.gift;

/**
 * Cover and picture-blend events, delivered by MediaGiftEvent on its handler's thread.
 */
public interface OnPicBlendListener {
    void onCoverStart();

    void onCoverFinshed();

    void onPicBlendStart();

    void onPicBlendFinshed();

    void onPicBlendFinIndex(int index);
}
