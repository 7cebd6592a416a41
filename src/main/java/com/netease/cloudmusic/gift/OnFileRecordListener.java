package com.netease.cloudmusic.gift;

/**
 * File recording events, delivered by MediaGiftEvent on its handler's thread.
 */
public interface OnFileRecordListener {
    void onRecordStart();

    void onRecordPercent(int percent);

    void onRecordDisplayWxH(int width, int height);

    void onRecordFileOpenFail(int error);

    void onRecordFileOpen();

    void onRecordFileFisished();
}
