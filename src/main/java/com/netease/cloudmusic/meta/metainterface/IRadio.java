package com.netease.cloudmusic.meta.metainterface;

/**
 * A radio programme channel.
 */
public interface IRadio {
}
