package com.netease.cloudmusic;

/**
 * Marker for classes whose names must stay as written (services looked up and called by name).
 */
public interface INoProguard {
}
