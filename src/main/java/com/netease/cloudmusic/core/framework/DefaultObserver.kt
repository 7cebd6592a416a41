package com.netease.cloudmusic.core.framework

import androidx.lifecycle.Observer
import com.netease.cloudmusic.common.framework2.datasource.ParamResource

/**
 * Observes a ParamResource and calls back by its status: onLoading, onFail, or onSuccess and then
 * onData with the parameter and the data (when there is data).
 */
abstract class DefaultObserver<P, T> : Observer<ParamResource<P, T>> {

    override fun onChanged(t: ParamResource<P, T>?) {
        when {
            t == null -> return
            t.isLoading() -> onLoading(t)
            t.isSuccess() -> {
                onSuccess(t)
                val data = t.data
                if (data != null) {
                    onData(t.param, data)
                }
            }
            t.isError() -> onFail(t)
        }
    }

    open fun onData(param: P, data: T) {
    }

    open fun onFail(t: ParamResource<P, T>?) {
    }

    open fun onLoading(t: ParamResource<P, T>?) {
    }

    open fun onSuccess(t: ParamResource<P, T>?) {
    }
}
