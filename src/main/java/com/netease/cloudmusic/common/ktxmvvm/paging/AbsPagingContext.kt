/*
 * Implements the paging context by forwarding every call to the page-keyed data source given to
 * the constructor, so the paged list, its load state, refresh and retry all come from that one
 * source.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.netease.cloudmusic.common.ktxmvvm.DataSource

@Deprecated(message = "use KtxRecycleView")
/**
 * We suggest use KtxRecycleView.
 */
abstract class AbsPagingContext<T>(override val repo: BasePageKeyedDataSource<T>) :
    IPagingContext<T> {

    override fun pagedList(): LiveData<PagedList<T>> = repo.pagedList()

    override fun pagingState(): MutableLiveData<DataSource<ApiPageResult<T>>> = repo.pagingState()

    override fun refresh() = repo.refresh()

    override fun retry() = repo.retry()

}
