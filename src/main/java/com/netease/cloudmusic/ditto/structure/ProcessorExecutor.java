/*
 * Picks the thread pool for a processor from its ExecutorType code. The four pools are set once
 * through Builder and do not change after construction.
 */
package com.netease.cloudmusic.ditto.structure;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class ProcessorExecutor {
    private final Executor executor;
    private final Executor netExecutor;
    private final Executor workerExecutor;
    private final Executor preloadExecutor;

    public ProcessorExecutor(Builder builder) {
        this.executor = builder.executor;
        this.netExecutor = builder.netExecutor;
        this.workerExecutor = builder.workerExecutor;
        this.preloadExecutor = builder.preloadExecutor;
    }

    @NonNull
    public Executor get(int executorType) {
        // Only Network, Normal and PreLoad have their own pools. UI, Lite, Netease and any unknown
        // code fall through to the worker pool, so get(0) returns workerExecutor and get(2)
        // returns netExecutor.
        if (executorType == DittoConst.ExecutorType.Network) {
            return netExecutor;
        } else if (executorType == DittoConst.ExecutorType.Normal) {
            return executor;
        } else if (executorType == DittoConst.ExecutorType.PreLoad) {
            return preloadExecutor;
        } else {
            return workerExecutor;
        }
    }

    /**
     * Fluent builder whose unset pools stay null. build() copies the current values, so later
     * changes to the builder do not affect a ProcessorExecutor that was already built.
     */
    public static final class Builder {
        private Executor executor;
        private Executor netExecutor;
        private Executor workerExecutor;
        private Executor preloadExecutor;

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder netExecutor(Executor netExecutor) {
            this.netExecutor = netExecutor;
            return this;
        }

        public Builder workerExecutor(Executor workerExecutor) {
            this.workerExecutor = workerExecutor;
            return this;
        }

        public Builder preloadExecutor(Executor preloadExecutor) {
            this.preloadExecutor = preloadExecutor;
            return this;
        }

        public ProcessorExecutor build() {
            return new ProcessorExecutor(this);
        }
    }
}
