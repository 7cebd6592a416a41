/*
 * Adapts an ApiResult holding a list into an IListResponse, copying its data, error, message and
 * code once at construction.
 */
package com.netease.cloudmusic.core.framework.datasource

import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.meta.KtListWrapper
import com.netease.cloudmusic.network.retrofit.ApiResult

class DefaultListResponse<T>(apiResult: ApiResult<out List<T>>) : IListResponse<T> {

    private val rows: List<T>? = apiResult.data

    override fun getData(): List<T>? = rows

    override fun hasMore(): Boolean {
        // Paging state comes only from a KtListWrapper. Any other list, including null data,
        // reports hasMore as true.
        return with(rows) {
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

    private val failure: Throwable? = apiResult.exception

    override fun getError(): Throwable? = failure

    private val text: String? = apiResult.message

    override fun getMessage(): String? = text

    private val status: Int = apiResult.code

    override fun getCode(): Int = status

}
