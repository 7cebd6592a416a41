/*
 * Funnels a series of LiveData requests into one lazily created MediatorLiveData, so observers
 * attach to it once and see values only from the latest request given to loadOnce.
 */
package com.netease.cloudmusic.common.framework2.repo

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import kotlinx.coroutines.CoroutineScope

open class SingleRepo<T>(scope: CoroutineScope) : ScopeRepo(scope) {
    private var lastRequest: LiveData<T>? = null
    val mediator by lazy { MediatorLiveData<T>() }

    /**
     * new request will remove old request observer
     */
    fun loadOnce(request: () -> LiveData<T>): LiveData<T> {
        // Detaching the previous source first keeps a slower earlier request from overwriting
        // newer data.
        lastRequest?.also { mediator.removeSource(it) }
        lastRequest = request()
        lastRequest?.also {
            // Each emission of the new source is copied into the mediator, and every call returns
            // that same mediator.
            mediator.addSource(it, { data -> mediator.value = data })
        }
        return mediator
    }

    fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        mediator.observe(owner, observer)
    }

    fun observeForever(observer: Observer<T>) {
        mediator.observeForever(observer)
    }
}
