/*
 * Fans one param out to several sub processors and combines their outputs. Each one is handed a
 * shared CyclicBarrier and result map, then given the param. This worker thread then waits at the
 * barrier before the abstract process(param, result) builds RESULT from the map.
 */
package com.netease.cloudmusic.common.framework.processor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

public abstract class BatchProcessor<PARAM, RESULT, MESSAGE> extends AbsDataProcessor<PARAM, RESULT, MESSAGE> {

    protected List<BatchSubProcessor<PARAM, ?, MESSAGE>> mSub = new ArrayList<>();

    protected int mTimeout = Integer.MAX_VALUE;

    public BatchProcessor(BatchSubProcessor<PARAM, ?, MESSAGE>... sub) {
        Collections.addAll(mSub, sub);
    }

    public void setTimeout(int timeout) {
        this.mTimeout = timeout;
    }

    @Override
    protected RESULT process(PARAM param) throws Throwable {
        HashMap<String, BatchSubResult> result = new HashMap<>();
        // One party per sub processor plus this thread
        CyclicBarrier barrier = new CyclicBarrier(mSub.size() + 1);
        for (BatchSubProcessor<PARAM, ?, MESSAGE> sub : mSub) {
            sub.setUp(barrier, result);
            sub.set(param);
        }
        try {
            // The wait is measured in microseconds, so the default Integer.MAX_VALUE is about 2147
            // seconds. On timeout, a broken barrier or an interruption, the exception is only
            // printed and combining goes ahead with whatever the map holds by then.
            barrier.await(mTimeout, TimeUnit.MICROSECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return process(param, result);
    }

    @Override
    protected void save(RESULT data) {

    }

    protected abstract RESULT process(PARAM param, HashMap<String, BatchSubResult> result);

}
