/*
 * Single-method interface whose isQuit reports whether to stop.
 */
package com.netease.cloudmusic.core.transfer;

public interface QuitGuard {
    boolean isQuit();
}
