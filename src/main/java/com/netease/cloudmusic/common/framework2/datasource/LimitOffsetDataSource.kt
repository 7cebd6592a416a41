/*
 * Feeds pages of items to an AndroidX positional paging list and reports each load's status as a
 * Resource through getData. loadInitial builds a fresh PageData, lets the subclass fill it via
 * initPageData, and calls loadData on Dispatchers.IO in the given scope. Each loadRange reuses
 * that PageData, and adjustPageDataAfterRsp updates it after each successful response. loadRange
 * relies on loadInitial having set pageData and hasMore first. A failed load stores a Runnable
 * that retry submits to a thread pool.
 */
package com.netease.cloudmusic.common.framework2.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import com.netease.cloudmusic.common.NeteaseMusicThreadPool
import com.netease.cloudmusic.common.framework2.meta.PageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Positional paging data source whose pages are fetched through [loadData] on [Dispatchers.IO].
 */
abstract class LimitOffsetDataSource<P, T>(private val param: P?, private val scope: CoroutineScope) :
    PositionalDataSource<T>(), IDataSource<List<T>> {

    /**
     * Set by a failed load to repeat that load with its original params and callback, and cleared
     * when any load starts.
     */
    private var retry: Runnable? = null
    /**
     * When it is non-empty, loadInitial hands it straight to the callback and makes no request.
     */
    var innerCache: List<T>? = null
    /**
     * Extra receiver of each page's items; for ranges it also gets the list start position.
     */
    var innerCallback: LoadInitialCallback<T>? = null
    /**
     * Taken from the last response and checked by loadRange before it fetches anything.
     */
    private var hasMore = false
    private lateinit var pageData: PageData
    private val completeData = MutableLiveData<Resource<List<T>>>()

    override fun getData(): LiveData<Resource<List<T>>> {
        return completeData
    }

    override fun retry() {
        retry?.let {
            NeteaseMusicThreadPool.submitTask(it)
        }
    }

    override fun refresh() {
        invalidate()
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        // The count-less onResult is used here because the cache gives no total.
        innerCache?.apply {
            if (this.isNotEmpty()) {
                callback.onResult(this, 0)
                return
            }
        }

        scope.launch(Dispatchers.IO) {
            completeData.postValue(Resource.loading(null))
            retry = null
            var rsp: IListResponse<T>? = null
            try {
                pageData = PageData()
                initPageData(pageData)
                rsp = loadData(param, pageData)
                rsp.error?.let {
                    throw it
                }
                val data = rsp.data
                val items:List<T> = if (data.isNullOrEmpty()) {
                    hasMore = false
                    completeData.postValue(Resource.empty())
                    listOf()
                } else {
                    hasMore = rsp.hasMore()
                    completeData.postValue(Resource.success(data,param))
                    data
                }
                // A non-empty first page, say 20 items, reports a total of Int.MAX_VALUE so paging
                // keeps asking for ranges; an empty one reports 0.
                val total = if (items.isEmpty()) 0 else Int.MAX_VALUE
                innerCallback?.onResult(items, 0)
                callback.onResult(items, 0, total)
                // This runs after the callbacks, so the next loadRange sees the updated page info.
                adjustPageDataAfterRsp(pageData, rsp)
            } catch (e: Throwable) {
                e.printStackTrace()
                retry = Runnable { loadInitial(params, callback) }
                completeData.postValue(
                    Resource.error(e,
                        null,
                        rsp?.code ?: 0,
                        rsp?.message,
                        param)
                )
            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        scope.launch(Dispatchers.IO) {
            completeData.postValue(Resource.loading(null))
            retry = null
            // When the last response had no more items, the range finishes with an empty list and
            // a nomore status instead of a request.
            if (!hasMore) {
                val items = listOf<T>()
                completeData.postValue(Resource.nomore())
                callback.onResult(items)
                return@launch
            }
            var rsp: IListResponse<T>? = null
            try {
                rsp = loadData(param, pageData)
                rsp.error?.let {
                    throw it
                }
                var items = rsp.data
                if (items.isNullOrEmpty()) {
                    items = listOf()
                    hasMore = false
                } else {
                    hasMore = rsp.hasMore()
                }
                // items cannot be null here, because a null or empty result was replaced with an
                // empty list above.
                completeData.postValue(Resource.success(items!!,param))
                innerCallback?.onResult(items, params.startPosition)
                callback.onResult(items)
                adjustPageDataAfterRsp(pageData, rsp)
            } catch (e: Throwable) {
                retry = Runnable { loadRange(params, callback) }
                completeData.postValue(Resource.error(e,
                    null,
                    rsp?.code ?: 0,
                    rsp?.message,
                    param))
            }
        }
    }


    /**
     * initialized some loading info
     */
    protected abstract fun initPageData(pageData: PageData)

    /**
     * adjust page data after response data is got
     */
    protected abstract fun adjustPageDataAfterRsp(pageData: PageData, rsp: IListResponse<T>?)

    /**
     * Runs on Dispatchers.IO; a non-null error on the response is rethrown and posted as an error
     * Resource.
     */
    protected abstract suspend fun loadData(param: P?, pageData: PageData): IListResponse<T>

}
