package com.netease.cloudmusic.commoninterface;

/**
 * Told whether the mini play bar should show (there is something playing).
 */
public interface WatchMiniPlayBarListener {
    void showMiniPlayerBarStub(boolean ifShow);
}
