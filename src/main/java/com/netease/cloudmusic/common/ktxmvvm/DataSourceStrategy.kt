/*
 * Builds LiveData streams of DataSource results that show local data first, then a remote result.
 * sourceLiveData holds the logic; listLiveData and apiPageLiveData only pass through to it, and
 * source repeats the sequence synchronously into a caller-owned MutableLiveData.
 */
package com.netease.cloudmusic.common.ktxmvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map

import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.R
import com.netease.cloudmusic.common.ktxmvvm.paging.ApiPageResult

import kotlinx.coroutines.Dispatchers

/**
 * 使用 [apiPageLiveData]
 */
@Deprecated("使用apiPageLiveData")
fun <T> listLiveData(
    localSource: (() -> LiveData<ApiPageResult<T>>)? = null,
    shouldFetchRemote: ((data: ApiPageResult<T>) -> Boolean)? = null,
    remoteSource: (suspend () -> DataSource<ApiPageResult<T>>?)?,
    saveSource: (suspend (data: ApiPageResult<T>) -> Unit)? = null
): LiveData<DataSource<ApiPageResult<T>>> {
    return sourceLiveData(localSource, shouldFetchRemote, remoteSource, saveSource)
}

fun <T> sourceLiveData(
    localSource: (() -> LiveData<out T>?)? = null,
    shouldFetchRemote: ((data: T) -> Boolean)? = null,
    remoteSource: (suspend () -> DataSource<T>?)?,
    saveSource: (suspend (data: T) -> Unit)? = null
): LiveData<DataSource<T>> =
    liveData(Dispatchers.IO) {
        emit(DataSource.loading())
        var data: T? = null
        // Besides mapping, the lambda stores each local value in data so the fetch decision below
        // can read it.
        val localObserver = localSource?.invoke()?.map { data = it; DataSource.success<T>(it) }
        val handle = localObserver?.let { emitSource(it) }
        // Non-null only if the local source delivered a value by the time emitSource returned;
        // otherwise the remote fetch runs.
        val localData = data
        @Suppress("UNCHECKED_CAST")
        if (localData != null && shouldFetchRemote?.invoke(localData) == false) {
            return@liveData
        }
        val remoteDataSource = remoteSource?.invoke()
        if (remoteDataSource?.status == DataSource.Status.SUCCESS) {
            // Detaching keeps later local updates, such as ones saveSource triggers, from
            // replacing the remote result; on ERROR the local source stays attached.
            handle?.dispose()
            emit(remoteDataSource)
            saveSource?.invoke(remoteDataSource.data!!)
        } else if (remoteDataSource?.status == DataSource.Status.ERROR) {
            emit(remoteDataSource)
        } else {
            // Reached when remoteSource is null, returns null, or returns another status.
            emit(
                DataSource.error<T>(
                    ApplicationWrapper.getInstance().getString(R.string.unknownErr), null, null
                )
            )
        }
    }

fun <T> apiPageLiveData(
    localSource: (() -> LiveData<out ApiPageResult<T>>?)? = null,
    shouldFetchRemote: ((data: ApiPageResult<T>) -> Boolean)? = null,
    remoteSource: (suspend () -> DataSource<ApiPageResult<T>>?)?,
    saveSource: (suspend (data: ApiPageResult<T>) -> Unit)? = null
): LiveData<DataSource<ApiPageResult<T>>> {
    return sourceLiveData(localSource, shouldFetchRemote, remoteSource, saveSource)
}

fun <T> source(
    state: MutableLiveData<DataSource<T>>,
    localSource: (() -> DataSource<T>?)? = null,
    remoteSource: () -> DataSource<T>?,
    saveSource: ((data: T) -> Unit)? = null,
) {
    // postValue keeps only the latest pending value, so loading and local states posted in quick
    // succession may never reach observers.
    state.postValue(DataSource.loading())
    val localDataSource = localSource?.invoke()
    // A null local result is posted as is.
    state.postValue(localDataSource)
    val remoteDataSource = remoteSource()
    if (remoteDataSource?.status == DataSource.Status.SUCCESS) {
        state.postValue(remoteDataSource)
        saveSource?.invoke(remoteDataSource.data!!)
    } else if (remoteDataSource?.status == DataSource.Status.ERROR) {
        state.postValue(remoteDataSource)
    } else {
        state.postValue(
            DataSource.error<T>(
                ApplicationWrapper.getInstance().getString(R.string.unknownErr), null, null
            )
        )
    }
}
