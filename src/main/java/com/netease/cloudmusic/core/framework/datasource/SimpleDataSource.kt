package com.netease.cloudmusic.core.framework.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import kotlinx.coroutines.Dispatchers

fun <P, T> simpleLiveData(
    param: P,
    remote: suspend (param: P) -> ParamResource<P, T>
): LiveData<ParamResource<P, T>> {
    // Loading is emitted before the call; any throw from remote is turned into an error resource
    // carrying no data.
    return liveData(Dispatchers.IO) {
        emit(ParamResource.loading(param))
        try {
            val ret = remote(param)
            emit(ret)
        } catch (t: Throwable) {
            t.printStackTrace()
            emit(ParamResource.error(param, null, t))
        }
    }
}
