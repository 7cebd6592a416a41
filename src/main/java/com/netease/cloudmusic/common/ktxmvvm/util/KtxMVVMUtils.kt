/*
 * Extension helpers that forward every value from a source LiveData into a MediatorLiveData,
 * either passed through a converter or unchanged.
 */
package com.netease.cloudmusic.common.ktxmvvm.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

public inline fun <T, Y> MediatorLiveData<Y>.map(source: LiveData<T>, crossinline converter: (T?) -> Y?) {

    addSource(source) {
        setValue(converter.invoke(it))
    }
}

public inline fun <T> MediatorLiveData<T>.observeSource(source: LiveData<T>) { 
    addSource(source) {
        setValue(it)
    }
}
