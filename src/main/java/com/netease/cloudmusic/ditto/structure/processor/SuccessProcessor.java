/*
 * A processor that finishes at once with a successful result: both process and quickDecision
 * return LoadRes.quick(true) without loading anything, and it runs on the Lite executor type.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;

public class SuccessProcessor implements Processor {

    @Override
    public void process(Chain chain, Callback callback) {
        // Same result as quickDecision, for when the chain calls process directly.
        callback.onResult(LoadRes.quick(true));
    }

    @Override
    public LoadRes quickDecision(Chain chain) {
        return LoadRes.quick(true);
    }

    @Override
    public String generateId(Chain chain) {
        return null;
    }

    @Override
    public int getExecutorType() {
        return DittoConst.ExecutorType.Lite;
    }
}
