package com.netease.cloudmusic.core.framework.datasource

import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.meta.KtListWrapper
import com.netease.cloudmusic.network.retrofit.ApiResult

class DefaultListResponse<T : Any>(apiResult: ApiResult<out List<T>>) : IListResponse<T> {

    override val data: List<T>? = apiResult.data

    /**
     * Only a KtListWrapper carries a page flag; any other list, or null data, reports more pages.
     */
    override fun hasMore(): Boolean {
        return with(data) {
            when (this) {
                is KtListWrapper -> {
                    this.hasMore
                }
                else -> {
                    true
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
