package com.netease.cloudmusic.gift;

/**
 * Transcode events, delivered by MediaGiftEvent on its handler's thread.
 */
public interface OnTransCodeListener {
    void onTSCOpen();

    void onTSCStart();

    void onTSCStop();

    void onTSCFinshed();

    void onTSCFailt(int error);

    void onTSCProPercent(int percent);

    void onTSCWxH(int width, int height);
}
