/*
 * Deprecated hook that turns a whole BatchResultMap into one result value and may throw
 * JSONException.
 */
package com.netease.cloudmusic.network.callback;

import com.netease.cloudmusic.network.model.BatchResultMap;

import org.json.JSONException;

/**
 * 批量请求结果的整体回调
 */
@Deprecated
public interface BatchResultCallback<T> {
    T onBatchResult(BatchResultMap batchResultMap) throws JSONException;
}
