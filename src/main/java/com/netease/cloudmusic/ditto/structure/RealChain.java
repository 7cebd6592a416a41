/*
 * Holds one request's ordered processor list and a cursor into it, along with an optional
 * shared-work id, a found-cache flag and the executor type the chain is currently on.
 * ProcessorMaster reads and updates the executor type to decide whether a step must switch
 * threads.
 */
package com.netease.cloudmusic.ditto.structure;

import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

public class RealChain implements Processor.Chain {
    private final List<Processor> processors;
    private final LoadRequest request;
    private boolean foundCache;
    /**
     * Starts at -1 so the first next() returns element 0. For two processors, calls return element
     * 0, element 1, then null on every later call.
     */
    private int index = -1;
    /**
     * A null or empty id turns off de-duplication in ProcessorMaster.
     */
    @Nullable
    private final String id;
    private int executorType;

    public RealChain(List<Processor> processors, LoadRequest request) {
        this(processors, request, null);
    }

    public RealChain(List<Processor> processors, LoadRequest request, String id) {
        this.processors = processors;
        this.request = request;
        this.id = id;
        Looper looper = Looper.getMainLooper();
        // The creating thread sets the starting type, UI on the main thread and Normal elsewhere,
        // so a first step of the same type runs without a thread switch.
        executorType = Thread.currentThread() == looper.getThread() ? DittoConst.ExecutorType.UI : DittoConst.ExecutorType.Normal;
    }

    @Nullable
    @Override
    public String getId() {
        return id;
    }

    @Override
    public LoadRequest request() {
        return request;
    }

    @Override
    public boolean foundCache() {
        return foundCache;
    }

    public void setFoundCache(boolean foundCache) {
        this.foundCache = foundCache;
    }

    @Override
    public Processor next() {
        if (processors != null && ++index < processors.size()) {
            return processors.get(index);
        }
        return null;
    }

    public int getExecutorType() {
        return executorType;
    }

    public void setExecutorType(int executorType) {
        this.executorType = executorType;
    }
}
