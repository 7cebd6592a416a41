/*
 * Reads Java heap use from Runtime on each doSample. In noisy mode, use at or above 85% of the
 * heap limit triggers a forced GC and a second reading, and WriterThread is asked for an hprof
 * dump only if use is still that high. doDump reports max, total and used bytes, separated by
 * commas.
 */
package com.netease.cloudmusic.log.tracker.sampler;

import android.util.Log;

import com.netease.cloudmusic.log.tracker.WriterThread;

/**
 * Memory Sampler 统计 Java 堆内存占用
 * 内存水位过高时先尝试 GC，仍然过高则 dump hprof
 */
public class MemSampler extends BaseSampler {
    public static final String TAG = "MemSampler";
    public static final boolean DEBUG = false;


    private long mTotal = 0; // in bytes
    private long mFree = 0; // in bytes
    private long mUsed = 0; // in bytes

    // Feature markers.
    private final boolean NOISY;

    private final long MAX_MEMORY;
    private final long MAX_MEMORY_THRESHOLD;

    public MemSampler(boolean noisy) {
        NOISY = noisy;
        MAX_MEMORY = Runtime.getRuntime().maxMemory();
        // For example, a maxMemory of 512 MB gives a threshold of about 435 MB.
        MAX_MEMORY_THRESHOLD = (long) (MAX_MEMORY * 0.85f);
    }

    @Override
    public void doSample() {
        doSampleInner();
        if (!NOISY) return;
        // 当内存水位高于某一个阀值时，出发采样
        if (MAX_MEMORY_THRESHOLD > 0 && mUsed >= MAX_MEMORY_THRESHOLD) {
            forceGc();
            doSampleInner();
            if (MAX_MEMORY_THRESHOLD > 0 && mUsed >= MAX_MEMORY_THRESHOLD) {
                WriterThread.dumpHprof();
            }
        }
    }

    private void doSampleInner() {
        mTotal = Runtime.getRuntime().totalMemory();
        mFree = Runtime.getRuntime().freeMemory();
        mUsed = mTotal - mFree;
    }

    private void forceGc() {
        Log.d(TAG, "forceGc, current memory is " + mUsed);
        Runtime.getRuntime().gc();
        // Running finalizers between two collections lets the second gc reclaim objects that
        // finalization released.
        System.runFinalization();
        Runtime.getRuntime().gc();
    }

    @Override
    public String doDump() {
        return MAX_MEMORY + "," + mTotal + "," + mUsed;
    }
}
