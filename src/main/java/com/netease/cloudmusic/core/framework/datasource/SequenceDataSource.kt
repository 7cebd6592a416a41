package com.netease.cloudmusic.core.framework.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.network.retrofit.ApiResult
import kotlinx.coroutines.CoroutineScope

/**
 * A data source that is itself the LiveData of its results: each [loadSequent] request replaces
 * the previous one as its source, so observers see the results of the latest request in
 * sequence. Call loadSequent on the main thread.
 */
open class SequenceDataSource<R>(protected val scope: CoroutineScope) : MediatorLiveData<R>() {

    private var current: LiveData<R>? = null

    fun loadSequent(block: () -> LiveData<R>): LiveData<R>? {
        val source = block()
        current?.let { removeSource(it) }
        current = source
        addSource(source) { value = it }
        return source
    }

    /**
     * Sends one request with its parameter and turns the ApiResult into a ParamResource.
     */
    suspend fun <P, T> loadData(param: P?, block: suspend (P?) -> ApiResult<T>): ParamResource<P, T> =
        requestParamResource(param, block)
}
