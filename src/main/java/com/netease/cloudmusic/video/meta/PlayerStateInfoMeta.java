package com.netease.cloudmusic.video.meta;

import com.netease.cloudmusic.media.player.IMetaData;

/**
 * The meta a player's state-info callbacks are about: the URL being played.
 */
public class PlayerStateInfoMeta implements IMetaData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
