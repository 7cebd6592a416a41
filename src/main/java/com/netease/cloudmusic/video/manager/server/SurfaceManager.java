package com.netease.cloudmusic.video.manager.server;

import android.util.SparseArray;
import android.view.Surface;

/**
 * The surfaces bound to players in the video service, by the client's surface hash code, so a
 * player re-binding the same client surface reuses it.
 */
public class SurfaceManager {
    private static final SurfaceManager INSTANCE = new SurfaceManager();

    private final SparseArray<Surface> surfaces = new SparseArray<>();

    public static SurfaceManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean containSurface(int hashcode) {
        Surface surface = surfaces.get(hashcode);
        if (surface != null && !surface.isValid()) {
            surfaces.remove(hashcode);
            return false;
        }
        return surface != null;
    }

    public synchronized Surface getSurface(int hashcode) {
        return surfaces.get(hashcode);
    }

    public synchronized void putSurface(int hashcode, Surface surface) {
        surfaces.put(hashcode, surface);
    }

    public synchronized void removeSurface(int hashcode) {
        surfaces.remove(hashcode);
    }
}
