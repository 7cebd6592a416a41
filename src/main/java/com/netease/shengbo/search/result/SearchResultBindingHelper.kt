/*
 * Base list helper for search result pages. It tracks whether the latest load failed and hands
 * successful pages to subclasses together with the query that produced them. The base class's
 * onDataLoaded runs first. A subclass then sees onDataSuccess only for a success carrying non-null
 * data, with the resource's rParam read as the query string.
 */
package com.netease.shengbo.search.result

import android.view.View
import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView
import com.netease.cloudmusic.common.framework2.base.bindingHelper.ListBindingHelper
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel

abstract class SearchResultBindingHelper<T, VM : NeteaseViewModel>(
    key: String?,
    vmClazz: Class<*>,
    layoutId: Int
) : ListBindingHelper<T>(key, vmClazz as Class<out NeteaseViewModel>, layoutId) {

    /**
     * True only after an error status, and reset by the next loading status; callers read it to
     * decide whether to reload the same query.
     */
    var failed = false

    /**
     * Handed to adapters so a retry click reloads through this helper's view model.
     */
    protected val retry = View.OnClickListener {
        mViewModel.retry()
    }

    override fun initRecyclerView(recyclerView: CommonRecyclerView) {}

    override fun onDataLoaded(resourceData: Resource<List<T>>?) {
        super.onDataLoaded(resourceData)
        resourceData?.run {
            when {
                isLoading() -> {
                    failed = false
                }
                isError() -> {
                    failed = true
                }
                isSuccess() -> {
                    val input = resourceData.rParam as String
                    // A success with null data skips onDataSuccess entirely.
                    val data = resourceData.data ?: return
                    onDataSuccess(input, data)
                }
            }
        }
    }

    abstract fun onDataSuccess(key: String, data: List<T>)

}
