package com.netease.cloudmusic.common.framework2.Utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.netease.cloudmusic.common.NeteaseMusicThreadPool
import com.netease.cloudmusic.common.framework2.datasource.FactoryWrapper
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.meta.ListingMeta

fun <P, T> FactoryWrapper<P, *, T>.wrapFactory(): ListingMeta<T> = wrapFactory(this)

@JvmName("wrapFactoryOf")
fun <P, T> wrapFactory(factory: FactoryWrapper<P, *, T>): ListingMeta<T> {
    // The key type is unknown here, so it is treated as Any.
    @Suppress("UNCHECKED_CAST")
    val pagedListBuilder = LivePagedListBuilder(factory as DataSource.Factory<Any, T>, provideConfig())
        /**
         * Registers an executor to be used to fetch additional data from a DataSource.

         * If this isn't set, the LiveData will use the Arch Components I/O thread pool by default.

         * Note that this will be called on from multiple threads, so care must be taken to make sure
         * the DataSource is sufficiently thread safe.
         */
        .setFetchExecutor(NeteaseMusicThreadPool.FULL_TASK_EXECUTOR)
    // switchMap follows the data of the newest DataSource each time dataSourceLiveData emits.
    @Suppress("UNCHECKED_CAST")
    val completeData = Transformations.switchMap(factory.dataSourceLiveData) { it.data } as LiveData<Resource<out List<T>>>
    return ListingMeta(completeData, pagedListBuilder.build(), factory)
}

/**
 * Without placeholders, the list holds only loaded items. With page size 1, the first load hints 3
 * items, later loads hint 1, and prefetch starts 1 item from the end.
 */
private fun provideConfig(): PagedList.Config =
        PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(1).build()
