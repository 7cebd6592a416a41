/*
 * Adapts coroutine-based page loads to the callback-based Paging PageKeyedDataSource. Subclasses
 * supply the first key and the suspend loaders, and the final overrides run them through
 * loadSafely on the IO dispatcher of the given scope. Each load hands its records to the Paging
 * callback and derives the next key from the result's more flag. Along the way it posts loading,
 * then the result or an error, to pagingStatus. Failed loads store a retry lambda, and initial
 * loads store a refresh lambda, each re-running the same load.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.netease.cloudmusic.common.ktxmvvm.DataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Deprecated(message = "use KtxRecycleView")
abstract class BasePageKeyedDataSource<T>(val scope: CoroutineScope) : PageKeyedDataSource<ApiPageParam, T>(),
    IPagingContext<T> {

    companion object {
        private const val PAGE_SIZE = 20
        fun pagedListConfig(): PagedList.Config {
            return PagedList.Config.Builder()
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(true)
                .build()
        }

        /**
         * A null key tells Paging there are no more pages; for example a result with more=true and
         * page=3 yields ApiPageParam(3) for the next request.
         */
        fun nextPageKey(pageData: ApiPageResult<*>?): ApiPageParam? =
            if (pageData == null || !pageData.more) {
                null
            } else {
                ApiPageParam(pageData.page)
            }
    }

    enum class LoadTime {
        LoadInitial,
        LoadAfter,
        LoadBefore
    }

    var refresh: (() -> Any?)? = null
    var retry: (() -> Any?)? = null

    val pagingStatus by lazy {
        MutableLiveData<DataSource<ApiPageResult<T>>>()
    }
    val pagedListLiveData: LiveData<PagedList<T>> by lazy {
        LivePagedListBuilder(
            object : BaseDataSourceFactory<T>() {
                // Every create call returns this same instance rather than building a new source.
                override fun create(): androidx.paging.DataSource<ApiPageParam, T> =
                    this@BasePageKeyedDataSource
            }, pagedListConfig()
        ).build()
    }

    override fun pagingState(): MutableLiveData<DataSource<ApiPageResult<T>>> = pagingStatus

    override fun pagedList(): LiveData<PagedList<T>> = pagedListLiveData

    override val repo: BasePageKeyedDataSource<T>
        get() = this

    override fun refresh() {
        refresh?.invoke()
    }

    override fun retry() {
        retry?.invoke()
    }

    abstract fun getInitPagingParam(params: LoadInitialParams<ApiPageParam>): ApiPageParam

    abstract suspend fun loadInitial(cusorPaging: ApiPageParam): DataSource<out ApiPageResult<T>>

    abstract suspend fun loadAfter(cusorPaging: ApiPageParam): DataSource<out ApiPageResult<T>>

    suspend fun loadBefore(cusorPaging: ApiPageParam): DataSource<out ApiPageResult<T>>? {
        throw NullPointerException()
    }

    final override fun loadInitial(
        params: LoadInitialParams<ApiPageParam>,
        callback: LoadInitialCallback<ApiPageParam, T>
    ) {
        println("loadSafely0: ${Thread.currentThread()}")
        loadSafely(LoadTime.LoadInitial) {
            val paging = getInitPagingParam(params)
            val loadResponse = loadInitial(paging)
            // A non-success status or null data becomes an exception, so the callback is not
            // invoked and loadSafely records the failure and arms retry.
            if (loadResponse.status != DataSource.Status.SUCCESS || loadResponse.data == null) {
                throw RuntimeException(
                    "${javaClass.name} loadInitial error",
                    loadResponse.error
                )
            }
            // The key used for the request becomes the previous-page key of the first page.
            callback.onResult(
                loadResponse.data.records,
                paging,
                nextPageKey(loadResponse.data)
            )
            loadResponse
        }
    }

    final override fun loadAfter(
        params: LoadParams<ApiPageParam>,
        callback: LoadCallback<ApiPageParam, T>
    ) {
        println("loadSafely-1: ${Thread.currentThread()}")
        loadSafely(LoadTime.LoadAfter) {
            val paging = params.key
            val loadResponse = loadAfter(paging)
            // The same non-success and null-data check as the initial load, so a failed later page
            // is also reported through loadSafely.
            if (loadResponse.status != DataSource.Status.SUCCESS || loadResponse.data == null) {
                throw RuntimeException(
                    "${javaClass.name} loadInitial error",
                    loadResponse.error
                )
            }
            callback.onResult(loadResponse.data.records, nextPageKey(loadResponse.data))
            loadResponse
        }
    }

    final override fun loadBefore(
        params: LoadParams<ApiPageParam>,
        callback: LoadCallback<ApiPageParam, T>
    ) {
        //do nothing
    }

    private fun loadSafely(
        loadTime: LoadTime,
        load: suspend () -> DataSource<out ApiPageResult<T>>
    ) {
        println("loadSafely1: ${Thread.currentThread()}")
        // Loads run off the main thread, which is why all status updates go through postValue.
        scope.launch(Dispatchers.IO) {
            // Cleared at the start so a retry stored by an earlier failure does not re-run once a
            // new load has begun.
            retry = null

            if (loadTime == LoadTime.LoadInitial) {
                // Only initial loads set refresh, so refresh re-runs the first-page load with its
                // original params and callback.
                refresh = {
                    loadSafely(loadTime, load)
                }
            }

            println("loadSafely2: ${Thread.currentThread()}")
            // Exceptions thrown inside load, including the ones raised for bad responses above,
            // end up in result instead of escaping the coroutine.
            val result = runCatching {
                pagingStatus.postValue(DataSource.loading())
                val dataSource = load.invoke()
                // The cast drops the out projection so the result fits the status LiveData type.
                @Suppress("UNCHECKED_CAST") pagingStatus.postValue(dataSource as DataSource<ApiPageResult<T>>)
                dataSource
            }
            if (result.isFailure) {
                // The stored lambda repeats the same load kind with the same Paging callback.
                retry = {
                    loadSafely(loadTime, load)
                }
                pagingStatus.postValue(
                    DataSource.error(null, null, result.exceptionOrNull())
                )
            }
        }
    }
}
