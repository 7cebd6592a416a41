package com.netease.cloudmusic.commoninterface;

/**
 * A page that holds the mini play bar state and tells its watchers when it changes.
 */
public interface MusicPlayPageListener {
    void registerWatchMiniPlayBarListener(WatchMiniPlayBarListener listener);

    void unRegisterWatchMiniPlayerBarListener(WatchMiniPlayBarListener listener);
}
