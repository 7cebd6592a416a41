/*
 * Base for batch child callbacks that only care about success: failures are just logged, and
 * care-code notices are logged unless overridden.
 */
package com.netease.cloudmusic.network.callback;

import com.netease.cloudmusic.network.model.BatchChildResult;
import com.netease.cloudmusic.network.utils.HttpLogger;

/**
 * 处理单个子请求成功返回
 */
public abstract class BatchChildSuccessResultCallBack<T> implements BatchChildResultCallback<T> {

    /**
     * Final, so subclasses cannot add failure handling; a failed child is only written to the
     * debug log.
     */
    @Override
    public final void onResultFailure(BatchChildResult<T> batchChildResult) {
        HttpLogger.d("onRequestFailure", batchChildResult.toString());
    }

    @Override
    public void onMyDamnCareCode(BatchChildResult<T> batchChildResult, int code) {
        HttpLogger.d("onMyDamnCareCode", batchChildResult.toString());
    }
}
