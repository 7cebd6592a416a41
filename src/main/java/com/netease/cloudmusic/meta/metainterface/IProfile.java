package com.netease.cloudmusic.meta.metainterface;

/**
 * A user's profile.
 */
public interface IProfile {
}
