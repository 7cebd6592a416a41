/*
 * Success callback for a batch child whose result is a list.
 */
package com.netease.cloudmusic.network.callback;

import com.netease.cloudmusic.network.model.BatchChildResult;

import java.util.List;

/**
 * 返回List<T>
 */
public abstract class ListTypeResultsCallBack<T> extends BatchChildSuccessResultCallBack<T> {

    @Override
    public final void onResultSuccess(BatchChildResult<T> batchChildResult) {
        // Passes on only the list from the child result.
        onTypeResults(batchChildResult.getTypeResults());
    }

    public abstract void onTypeResults(List<T> typeResults);

}
