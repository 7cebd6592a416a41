/*
 * Kotlin extensions for LiveData of DataSource. easyObserve attaches a DataSourceObserver whose
 * hooks call the given lambdas, bound to the owner's lifecycle. switchDataSourceMap builds a
 * downstream LiveData only from SUCCESS values.
 */
@file:JvmName("DataSourceObserverKt")

package com.netease.cloudmusic.common.ktxmvvm

import androidx.annotation.MainThread
import androidx.arch.core.util.Function
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

/**
 * 订阅LiveData<DataSource(*)>,且加上生命周期处理
 *
 *
 * @param owner LifecycleOwner
 * @param onFail 数据请求失败回调
 *
 * @param onData 数据请求成功回调
 */
@Suppress("UNCHECKED_CAST")
@MainThread
fun <T> LiveData<DataSource<T>>.easyObserve(owner: LifecycleOwner,
                                            onFail: ((DataSource<out T?>) -> Unit)? = null,
                                            onLoading: ((DataSource<out T?>) -> Unit)? = null,
                                            onData: (T) -> Unit): Observer<DataSource<T>> {
    val wrappedObserver = object : DataSourceObserver<T>() {
        override fun onData(data: T) {
            onData.invoke(data)
        }

        override fun onLoading(t: DataSource<out T?>) {
            onLoading?.invoke(t)
        }

        override fun onFail(t: DataSource<out T?>) {
            onFail?.invoke(t)
        }
    }
    this.observe(owner, wrappedObserver)
    // The cast is needed because the observer is typed on DataSource<out T?>. The returned
    // instance is the one registered, so it can be passed to removeObserver.
    return wrappedObserver as Observer<DataSource<T>>
}

fun <X, Y> LiveData<DataSource<X>>.switchDataSourceMap(transform: (DataSource<out X>) -> LiveData<Y>): LiveData<Y>? {
    return Transformations.switchMap(this, Function<DataSource<X>, LiveData<Y>?> {
        if (it.status == DataSource.Status.SUCCESS) {
            return@Function transform(it)
        }
        // A null result from the switchMap function detaches the previous inner LiveData. The
        // output then keeps its last value until the next SUCCESS arrives.
        return@Function null
    })
}
