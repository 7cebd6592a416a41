package com.netease.cloudmusic.gift;

/**
 * Music decode events, delivered by MediaGiftEvent on its handler's thread.
 */
public interface OnMusicDecodeListener {
    void onMSCOpen();

    void onMSCStart();

    void onMSCStop();

    void onMSCFinshed();

    void onMSCFailt(int error);

    void onMSCProPercent(int percent);
}
