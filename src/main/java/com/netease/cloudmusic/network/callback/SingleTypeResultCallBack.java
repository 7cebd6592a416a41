/*
 * Success callback for a batch child whose result is a single value.
 */
package com.netease.cloudmusic.network.callback;

import com.netease.cloudmusic.network.model.BatchChildResult;

/**
 * 返回单个T
 */
public abstract class SingleTypeResultCallBack<T> extends BatchChildSuccessResultCallBack<T> {

    @Override
    public final void onResultSuccess(BatchChildResult<T> batchChildResult) {
        // Passes on only the single typed result from the child.
        onTypeResult(batchChildResult.getTypeResult());
    }

    public abstract void onTypeResult(T typeResult);
}
