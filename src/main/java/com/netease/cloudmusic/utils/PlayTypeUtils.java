/*
 * Fixed answers: origin always reported as play, never music.
 */
package com.netease.cloudmusic.utils;

public class PlayTypeUtils {
    public static boolean isFromMusic() {

        return false;
    }

    public static boolean isFromPlay() {

        return true;
    }
}
