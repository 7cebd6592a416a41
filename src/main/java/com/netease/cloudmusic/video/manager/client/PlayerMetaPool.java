/*
 * Keeps a process-wide pool of PlayerMetaData objects for reuse: obtain hands out the oldest
 * recycled object or a new one, and recycle resets an object before queueing it.
 */
package com.netease.cloudmusic.video.manager.client;

import com.netease.cloudmusic.video.aidl.PlayerMetaData;

import java.util.ArrayList;
import java.util.List;

public class PlayerMetaPool {

    private static volatile PlayerMetaPool mInstance = null;

    public List<PlayerMetaData> mMetas = new ArrayList<>();


    private PlayerMetaPool() {
    }

    public static PlayerMetaPool getInstance() {
        // Double-checked locking; the volatile field publishes the instance to other threads.
        if (mInstance == null) {
            synchronized (PlayerMetaPool.class) {
                if (mInstance == null) {
                    mInstance = new PlayerMetaPool();
                }
            }
        }
        return mInstance;
    }

    public synchronized PlayerMetaData obtain() {
        if (mMetas.size() > 0) {
            return mMetas.remove(0);
        }
        return new PlayerMetaData();
    }

    public synchronized void recycle(PlayerMetaData meta) {
        // Reset runs before the object re-enters the list, so the next obtain gets it already
        // reset.
        meta.reset();
        mMetas.add(meta);
    }
}
