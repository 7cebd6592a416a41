/*
 * Holds the default paging actions, which all delegate to repo. Implementers supply only repo and
 * pagedList().
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.netease.cloudmusic.common.ktxmvvm.DataSource

@Deprecated("use KtxRecycleView")
interface IPagingContext<T> {
    val repo: BasePageKeyedDataSource<T>
    fun retry() {
        repo.retry()
    }

    fun refresh() {
        // refresh is nullable, so nothing runs until a refresh action has been set.
        repo.refresh?.invoke()
    }

    fun pagingState(): MutableLiveData<DataSource<ApiPageResult<T>>> {
        return repo.pagingStatus
    }

    fun pagedList(): LiveData<PagedList<T>>
}
