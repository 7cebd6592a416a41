package com.netease.cloudmusic.media.player;

/**
 * Statistics texts of an INMMediaPlayer's session, each about the meta set on the player.
 */
public interface OnStateInfoListener {
    void onStartInfo(IMetaData meta, String info);

    void onConnectInfo(IMetaData meta, String info);

    void onFirstFrameInfo(IMetaData meta, String info);

    void onTimer10sInfo(IMetaData meta, String info);

    void onExceptionInfo(IMetaData meta, String info);

    void onSwitchInfo(IMetaData meta, String info);

    void onEndInfo(IMetaData meta, String info);

    void onSEIInfo(IMetaData meta, int type, String info);
}
