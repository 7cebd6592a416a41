package com.netease.cloudmusic.media.player;

/**
 * What a player reports its state callbacks about (set with INMMediaPlayer.setMediaPlayerMeta).
 */
public interface IMetaData {
}
