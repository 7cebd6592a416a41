/*
 * Observer that routes each DataSource to an overridable hook by status. PROGRESS values and null
 * updates reach no hook, and onSuccess forwards only non-null data to onData.
 */
package com.netease.cloudmusic.common.ktxmvvm

import androidx.lifecycle.Observer

open class DataSourceObserver<T> : Observer<DataSource<out T?>> {

    override fun onChanged(t: DataSource<out T?>?) {
        when (t?.status) {
            DataSource.Status.SUCCESS -> {
                onSuccess(t)
            }
            DataSource.Status.ERROR -> {
                onFail(t)
            }
            DataSource.Status.LOADING -> {
                onLoading(t)
            }
            else -> {
            }
        }
    }

    open fun onSuccess(t: DataSource<out T?>) {
        // A SUCCESS with null data calls nothing unless onSuccess is overridden.
        t.data?.let { onData(it) }
    }

    open fun onLoading(t: DataSource<out T?>) {

    }

    open fun onFail(t: DataSource<out T?>) {

    }

    open fun onData(data: T) {

    }
}
