package com.netease.cloudmusic.core.framework.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.network.retrofit.ApiResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers

fun <P, T> simpleLiveData(
    param: P,
    remote: suspend (param: P) -> ParamResource<P, T>?
): LiveData<ParamResource<P, T>> {
    // Loading is emitted before the call; any throw from remote is turned into an error resource
    // carrying no data.
    return liveData(Dispatchers.IO) {
        emit(ParamResource.loading(param))
        try {
            val ret = remote(param)
            emit(ret ?: ParamResource.error(param, null, null))
        } catch (t: Throwable) {
            t.printStackTrace()
            emit(ParamResource.error(param, null, t))
        }
    }
}

/**
 * The base of the coroutine data sources (ScopeDataSource).
 */
open class SimpleDataSource {

    /**
     * Sends one request with its parameter and turns the ApiResult into a ParamResource: success
     * with the data, or an error with the exception, code and message (a thrown error included).
     */
    open suspend fun <P, T> loadData(param: P?, block: suspend (P?) -> ApiResult<T>): ParamResource<P, T> =
        requestParamResource(param, block)
}

@Suppress("UNCHECKED_CAST")
internal suspend fun <P, T> requestParamResource(param: P?, block: suspend (P?) -> ApiResult<T>): ParamResource<P, T> {
    val p = param as P
    return try {
        val result = block(param)
        if (result.isSuccess()) {
            ParamResource.success(p, result.data)
        } else {
            ParamResource.error(p, null, result.exception, result.code, result.message)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        t.printStackTrace()
        ParamResource.error(p, null, t)
    }
}
