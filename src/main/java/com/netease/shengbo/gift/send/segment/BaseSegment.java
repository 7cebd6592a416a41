/*
 * Adapts synchronous segments: run reports doRun's boolean at once, and the default true lets the
 * chain continue.
 */
package com.netease.shengbo.gift.send.segment;

public class BaseSegment<T> implements Segment<T> {

    @Override
    public void run(Pack<T> pack, Callback callback) {
        callback.onResult(doRun(pack));
    }

    protected boolean doRun(Pack<T> pack) {
        return true;
    }

}
