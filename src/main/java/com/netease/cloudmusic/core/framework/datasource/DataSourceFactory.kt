/*
 * Builds a Resource LiveData from optional local, remote and save callbacks by wrapping them in an
 * anonymous RemotePlusLocalDataSource. The simple helpers below cover the single-source cases.
 * Unlike BaseRepo.loadSource, each call returns a fresh LiveData rather than a shared mediator.
 */
package com.netease.cloudmusic.core.framework.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.network.retrofit.ApiResult

fun <T, P> createLiveData(
    localSource: (() -> LiveData<T>)? = null,
    shouldFetch: ((T?) -> Boolean)? = null,
    remoteSource: (suspend LiveDataScope<ApiResult<T>>.() -> Unit)? = null,
    singleRemote: (() -> LiveData<ApiResult<T>>)? = null,
    saveSource: ((T) -> Unit)? = null,
    param: P? = null
) : LiveData<Resource<T>> {

    return object : RemotePlusLocalDataSource<T>() {
        override fun remote():LiveData<ApiResult<T>>? =
            if (remoteSource != null) {
                liveData(block = remoteSource)
            } else {
                singleRemote?.invoke()
            }

        override fun local() = localSource?.invoke()

        /**
         * Without a shouldFetch callback, local data is never treated as enough on its own.
         */
        override fun shouldFetch(localData: T?) = shouldFetch?.invoke(localData) ?: true

        override fun save(remoteData: T) = saveSource?.invoke(remoteData) ?: Unit

        override fun param() = param
    }.asLiveData()

}

fun <T> simpleRemote(
    remote: LiveData<ApiResult<T>>,
    param: Any? = null
) : LiveData<Resource<T>> {
    return createLiveData(singleRemote = { remote }, param = param)
}

fun <T> simpleLocal(
    local: LiveData<T>,
    param: Any? = null
) : LiveData<Resource<T>> {
    // shouldFetch always returns false, so only the local data is used.
    return createLiveData(localSource = { local }, shouldFetch = {false}, param = param)
}

fun <T> simpleBatch(
    remoteBatch: suspend LiveDataScope<ApiResult<T>>.() -> Unit,
    param: Any? = null
) : LiveData<Resource<T>> {
    return createLiveData(remoteSource = remoteBatch, param = param)
}
