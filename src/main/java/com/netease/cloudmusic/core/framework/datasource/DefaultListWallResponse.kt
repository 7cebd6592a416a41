package com.netease.cloudmusic.core.framework.datasource

import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.meta.KtListWallWrapper
import com.netease.cloudmusic.network.retrofit.ApiResult

class DefaultListWallResponse<T : Any> (apiResult: ApiResult<out List<T>>) : IListResponse<T> {

    override val data: List<T>? = apiResult.data

    /**
     * Paging comes from KtListWallWrapper.page; other lists, or null data, report more pages.
     */
    override fun hasMore(): Boolean {
        return with(data) {
            when (this) {
                is KtListWallWrapper -> {
                    this.page.more
                }
                else -> {
                    true
                }
            }
        }
    }

    /**
     * The cursor for the next page request is read from KtListWallWrapper.page.
     */
    override fun nextCursor(): String {
        return with(data) {
            when (this) {
                is KtListWallWrapper -> {
                    // Data that is not a KtListWallWrapper, null included, falls to the else
                    // branch.
                    this.page.cursor
                }
                else -> {
                    ""
                }
            }
        }
    }

    override val error: Throwable? = apiResult.exception
        get() = null

    override val message: String? = apiResult.message
        get() = null

    override val code: Int = apiResult.code
        get() = 0

}
