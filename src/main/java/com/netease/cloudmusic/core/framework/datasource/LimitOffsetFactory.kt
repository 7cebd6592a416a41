/*
 * Builds paging data sources that load pages by limit and offset, handing loading and page
 * bookkeeping to subclass hooks, and keeps a local list of loaded items that the edit methods
 * change. Each realCreate call makes a new source, registers a callback that inserts initially
 * loaded pages into innerCache at their position, and gives the source a copy of the current
 * cache. Insert, remove, change, range and set calls rewrite innerCache and then invalidate the
 * current source, so a source made afterwards receives the edited copy. refresh empties the cache
 * before asking the source to refresh.
 */
package com.netease.cloudmusic.core.framework.datasource

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource

import com.netease.cloudmusic.common.framework2.datasource.FactoryWrapper
import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.datasource.LimitOffsetDataSource
import com.netease.cloudmusic.common.framework2.meta.PageData

import kotlinx.coroutines.CoroutineScope

abstract class LimitOffsetFactory<P, T> : FactoryWrapper<P, Int, T> {

    /**
     * Latest source made by realCreate; edits, refresh and retry act only on it, and invalidate,
     * refresh and retry do nothing before the first realCreate.
     */
    private var mDataSource: LimitOffsetDataSource<P, T>? = null
    private val scope: CoroutineScope
    /**
     * Scratch list reused by cacheInsert and cacheRemove to rebuild innerCache in place.
     */
    private val temp = arrayListOf<T>()
    private val innerCache = arrayListOf<T>()

    constructor(p: P?, scope: CoroutineScope) : super(p) {
        this.scope = scope
    }

    override fun realCreate(param: P?): DataSource<Int, T> {
        mDataSource = object : LimitOffsetDataSource<P, T>(param, scope = scope) {
            override suspend fun loadData(param: P?, pageData: PageData): IListResponse<T> {
                return this@LimitOffsetFactory.loadData(param, pageData)!!
            }

            override fun initPageData(pageData: PageData) {
                this@LimitOffsetFactory.initPageData(pageData)
            }

            override fun adjustPageDataAfterRsp(pageData: PageData, rsp: IListResponse<T>?) {
                this@LimitOffsetFactory.adjustPageDataAfterRsp(pageData, rsp)
            }
        }

        // Every initially loaded page is mirrored into the local cache
        mDataSource!!.innerCallback = object : PositionalDataSource.LoadInitialCallback<T>() {
            // The overload with a total count does nothing, so only results delivered without one
            // reach the cache.
            override fun onResult(data: MutableList<T>, position: Int, totalCount: Int) {
            }

            override fun onResult(data: MutableList<T>, position: Int) {
                cacheInsert(position, data)
            }

        }

        mDataSource?.let {
            // A copy, so later edits to this factory's list don't change what the live source
            // holds until it is invalidated and a new one made.
            it.innerCache = ArrayList(innerCache)
        }
            ?: throw NullPointerException()

        return mDataSource as LimitOffsetDataSource<P, T>
    }

    /**
     * Default first page: from 0, to 1, size 20, empty cursor; subclasses may override.
     */
    open fun initPageData(pageData: PageData) {
        pageData.from = 0
        pageData.to = 1
        pageData.size = 20
        pageData.cursor = ""
    }

    protected abstract suspend fun loadData(param: P?, pageData: PageData): IListResponse<T>?

    open fun adjustPageDataAfterRsp(pageData: PageData, rsp: IListResponse<T>?) {
        // Moves to forward by one after each response; a null to stays null.
        pageData.to = pageData.to?.plus(1)
    }

    /**
     * Inserts at startpos, or appends when startpos is at or past the end; e.g. cache [a,b,c] with
     * startpos 1 and [x] becomes [a,x,b,c].
     */
    private fun cacheInsert(startpos: Int, data: List<T>) {
        if (startpos >= innerCache.size) {
            innerCache.addAll(data)
        } else {
            temp.clear()
            temp.addAll(innerCache.subList(0, startpos))
            temp.addAll(data)
            temp.addAll(innerCache.subList(startpos, innerCache.size))
            innerCache.clear()
            innerCache.addAll(temp)
        }
    }

    /**
     * Drops range items from startpos; a range running past the end just truncates, e.g. [a,b,c,d]
     * with (1,2) becomes [a,d] and with (2,9) becomes [a,b].
     */
    private fun cacheRemove(startpos: Int, range: Int) {
        temp.clear()
        temp.addAll(innerCache.subList(0, startpos))
        if (startpos + range < innerCache.size) {
            temp.addAll(innerCache.subList(startpos + range, innerCache.size))
        }
        innerCache.clear()
        innerCache.addAll(temp)
    }

    override fun insert(pos: Int, item: T) {
        insertRange(pos, arrayListOf(item))
    }

    override fun remove(pos: Int) {
        removeRange(pos, 1)
    }

    override fun change(pos: Int, item: T) {
        // Positions outside the cache are ignored and cause no invalidation.
        if (innerCache.size > pos && pos >= 0) {
            innerCache[pos] = item
            mDataSource?.invalidate()
        }
    }

    override fun insertRange(pos: Int, item: List<T>) {
        cacheInsert(pos, item)
        mDataSource?.invalidate()
    }

    override fun removeRange(pos: Int, range: Int) {
        cacheRemove(pos, range)
        mDataSource?.invalidate()
    }

    override fun set(items: List<T>) {
        innerCache.clear()
        innerCache.addAll(items)
        mDataSource?.invalidate()
    }

    override fun changeRange(startpos: Int, items: List<T>) {
        var i = 0
        // Stops when either list runs out: cache [a,b,c] with startpos 2 and [x,y] becomes
        // [a,b,x]; extra items are not appended.
        while (startpos + i < innerCache.size && i < items.size) {
            innerCache[startpos + i] = items[i]
            i++
        }
        mDataSource?.invalidate()
    }

    override fun refresh() {
        // Cleared first so the initial-load callback rebuilds it from fresh results.
        innerCache.clear()
        mDataSource?.refresh()
    }

    override fun retry() {
        mDataSource?.retry()
    }
}
