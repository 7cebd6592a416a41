package com.netease.cloudmusic.media.player;

/**
 * Raw events of a native player, delivered on the player's event handler.
 */
public interface OnMediaPlayerNotifyEventListener {
    void onMediaPlayerNotify(int what, int arg1, int arg2, Object obj);
}
