/*
 * Adapts a list ApiResult into an IListResponse for cursor-paged lists, reading more and cursor
 * from the page of a KtListWallWrapper.
 */
package com.netease.cloudmusic.core.framework.datasource

import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.meta.KtListWallWrapper
import com.netease.cloudmusic.network.retrofit.ApiResult

class DefaultListWallResponse<T> (apiResult: ApiResult<out List<T>>) : IListResponse<T> {

    private val rows: List<T>? = apiResult.data

    override fun getData(): List<T>? = rows

    override fun hasMore(): Boolean {
        // Any list that is not a KtListWallWrapper, including null data, reports that more pages
        // are available.
        return with(rows) {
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

    override fun nextCursor(): String {
        // Lists that are not a KtListWallWrapper return an empty cursor rather than null, to match
        // the non-null String return type.
        return with(rows) {
            when (this) {
                is KtListWallWrapper -> {
                    this.page.cursor
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Error, message and code are captured from apiResult once, when the response is built.
     */
    private val failure: Throwable? = apiResult.exception

    override fun getError(): Throwable? = failure

    private val text: String? = apiResult.message

    override fun getMessage(): String? = text

    private val status: Int = apiResult.code

    override fun getCode(): Int = status

}
