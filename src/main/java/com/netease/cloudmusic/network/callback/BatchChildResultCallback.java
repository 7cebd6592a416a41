/*
 * Handles each sub-request result of a batch request: success, failure, or a status code the
 * caller has asked to be told about.
 */
package com.netease.cloudmusic.network.callback;

import com.netease.cloudmusic.network.model.BatchChildResult;

import org.json.JSONException;

/**
 * 处理单个子请求返回结果
 */
public interface BatchChildResultCallback<T> {

    void onResultSuccess(BatchChildResult<T> batchChildResult) throws JSONException;

    void onResultFailure(BatchChildResult<T> batchChildResult);

    /**
     * Receives the sub-result together with the code that matched.
     */
    void onMyDamnCareCode(BatchChildResult<T> batchChildResult, int code); // 关心的code

}
