/*
 * Closes a Closeable, ignoring null and swallowing any exception from close, for use in finally
 * blocks.
 */
package com.netease.cloudmusic.module.load.utils;

import java.io.Closeable;

public class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
