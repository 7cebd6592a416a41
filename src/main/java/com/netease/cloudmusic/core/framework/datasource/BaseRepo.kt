/*
 * Repository base that wraps optional local, remote and save callbacks in a
 * RemotePlusLocalDataSource and routes its Resource stream into one shared MediatorLiveData. Each
 * loadSource call swaps the previous request out of that mediator, so observers of me keep a
 * single subscription across reloads and receive values only from the latest request.
 */
package com.netease.cloudmusic.core.framework.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.IRepo
import com.netease.cloudmusic.network.retrofit.ApiResult
import kotlinx.coroutines.CoroutineScope

open class BaseRepo<T>(val scope: CoroutineScope) : IRepo {

    /**
     * Holds the request currently attached to me, so the next loadSource call can detach it before
     * adding a new one.
     */
    private var lastRequest: LiveData<Resource<T>>? = null

    val me: MediatorLiveData<Resource<T>> by lazy { MediatorLiveData<Resource<T>>() }

    /**
* @param
* localSource 本地数据返回
 * shouldFetch 根据本地数据是否进行网络请求
 * remoteSource 远程数据源
 * singleRemote 单个接口远程数据源
*/
    fun loadSource(
        localSource: (() -> LiveData<T>)? = null,
        shouldFetch: ((T?) -> Boolean)? = null,
        remoteSource: (suspend LiveDataScope<ApiResult<T>>.() -> Unit)? = null,
        singleRemote: (() -> LiveData<ApiResult<T>>)? = null,
        saveSource: ((T) -> Unit)? = null,
        param: Any? = null
    ): LiveData<Resource<T>> {

        // Detaching the old request first stops a slower earlier load from overwriting the newer
        // request's results in me.
        lastRequest?.let { me.removeSource(it) }

        lastRequest = object : RemotePlusLocalDataSource<T>() {
            override fun remote():LiveData<ApiResult<T>>? =
                    if (remoteSource != null) {
                        liveData(block = remoteSource)
                    } else {
                        singleRemote?.invoke()
                    }

            override fun local() = localSource?.invoke()

            // A missing shouldFetch callback counts as true.
            override fun shouldFetch(localData: T?) = shouldFetch?.invoke(localData) ?: true

            override fun save(remoteData: T) = saveSource?.invoke(remoteData) ?: Unit

            override fun param() = param
        }.asLiveData()

        // The non-null assertion holds because lastRequest was assigned just above.
        me.addSource(lastRequest!!) {
            me.value = it
        }


        return me

    }

}
