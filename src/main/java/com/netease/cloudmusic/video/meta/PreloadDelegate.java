package com.netease.cloudmusic.video.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls held back until the player service is connected, then run in the order they came.
 */
public class PreloadDelegate {
    private final List<Runnable> callbacks = new ArrayList<>();

    public synchronized void cacheCallback(Runnable callback) {
        callbacks.add(callback);
    }

    public synchronized List<Runnable> getCacheCallbacks() {
        return new ArrayList<>(callbacks);
    }

    public synchronized void clearCachedCallbacks() {
        callbacks.clear();
    }

    public synchronized boolean isEmpty() {
        return callbacks.isEmpty();
    }
}
