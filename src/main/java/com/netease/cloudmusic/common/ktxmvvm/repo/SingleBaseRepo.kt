/*
 * Funnels successive requests into one MediatorLiveData, so observers keep a single LiveData while
 * each new request replaces the previous one.
 */
package com.netease.cloudmusic.common.ktxmvvm.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.sourceLiveData
import com.netease.cloudmusic.common.ktxmvvm.util.observeSource
import kotlinx.coroutines.CoroutineScope

/**
 *multiple source to onceSource
 * */
open class SingleBaseRepo<T>(scope: CoroutineScope) : BaseRepo(scope) {
    /**
     * It is created on first use, and the same instance is returned by every loadSource() call.
     */
    val mediator by lazy {
        MediatorLiveData<DataSource<T>>()
    }
    private var lastRequest : LiveData<DataSource<T>>? = null

    fun loadSource(request: suspend () -> DataSource<T>): LiveData<DataSource<T>> {
        // The previous source is detached first, so a slow older request cannot emit after a newer
        // one. With two calls, only the second request feeds the mediator.
        lastRequest?.apply {
            mediator.removeSource(this)
        }

        lastRequest = sourceLiveData<T>(remoteSource = request);

        mediator.observeSource(lastRequest!!)

        return mediator;
    }
}
