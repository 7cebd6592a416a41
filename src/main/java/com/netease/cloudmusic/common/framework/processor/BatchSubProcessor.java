/*
 * Runs one named sub-task of a batch. sub computes a BatchSubResult, which is stored under this
 * processor's name in a map shared with the other sub-tasks, and then the thread waits on a
 * CyclicBarrier shared by the batch. setUp must supply the barrier and map before a run that waits
 * on the barrier. processSync does the same work on the caller's thread without that wait.
 * set(param) with no observer uses a callback that ignores every outcome, so results leave only
 * through the shared map or processSync's return value.
 */
package com.netease.cloudmusic.common.framework.processor;

import com.netease.cloudmusic.common.framework.observer.DataObserver;

import java.util.HashMap;
import java.util.concurrent.CyclicBarrier;

public abstract class BatchSubProcessor<PARAM, RESULT, MESSAGE> extends AbsDataProcessor<PARAM, BatchSubResult<RESULT>, MESSAGE> {
    private final String name;
    private CyclicBarrier barrier;
    private HashMap<String, BatchSubResult> results;

    public BatchSubProcessor(String name) {
        this.name = name;
    }

    /**
     * 该方法在业务内部使用。
     */
    public void setUp(CyclicBarrier barrier, HashMap<String, BatchSubResult> results) {
        // Resetting the previous barrier breaks it, so a thread still waiting on it gets
        // BrokenBarrierException instead of blocking forever once this processor moves to a new
        // batch.
        if (null != this.barrier) {
            this.barrier.reset();
        }
        this.barrier = barrier;
        this.results = results;
    }

    public BatchSubResult<RESULT> processSync(PARAM param) throws Throwable {
        return realProcess(param, true);
    }

    protected BatchSubResult<RESULT> process(PARAM param) throws Throwable {
        return realProcess(param, false);
    }

    protected BatchSubResult<RESULT> realProcess(PARAM param, boolean islocal) throws Throwable {
        BatchSubResult<RESULT> ret = null;
        try {
            ret = sub(param);
            if (null != ret && null != results) {
                // HashMap is not thread-safe and sub-tasks may write from different threads, so
                // each put locks on the map itself; a null result is never stored.
                synchronized (results) {
                    results.put(name, ret);
                }
            }
        } finally {
            // Waiting inside finally means this party reaches the barrier even when sub throws, so
            // the other parties are still released; the exception then propagates to the caller.
            if (!islocal) {
                try {
                    barrier.await();
                } catch (Exception e) {
                    // An interrupt or broken barrier is printed and swallowed, so ret is still
                    // returned.
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Default callback used by {@link #set(Object)}; it ignores all results.
     */
    private final DataObserver<PARAM, BatchSubResult<RESULT>, MESSAGE> observer = new DataObserver<PARAM, BatchSubResult<RESULT>, MESSAGE>() {

        @Override
        public boolean safe() {
            return true;
        }

        @Override
        public void onLoading(PARAM in, BatchSubResult<RESULT> out, MESSAGE message) {
        }

        @Override
        public void onSuccess(PARAM in, BatchSubResult<RESULT> out, MESSAGE message) {
        }

        @Override
        public void onFail(PARAM in, BatchSubResult<RESULT> out, MESSAGE message, Throwable t) {
        }
    };

    @Override
    public void set(PARAM param) {
        set(param, observer);
    }

    //==================== 重载以下方法 ====================

    @Override
    protected boolean valid(BatchSubResult<RESULT> out) {
        // Any result is accepted, null included.
        return true;
    }

    @Override
    protected void save(BatchSubResult<RESULT> out) {
    }


    //==================== 需要实现 ====================

    protected abstract BatchSubResult<RESULT> sub(PARAM param) throws Throwable;
}
