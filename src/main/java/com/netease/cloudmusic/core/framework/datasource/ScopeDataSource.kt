/*
 * Runs request lambdas in the given coroutine scope and turns any thrown error into an ApiResult.
 * loadAsync starts remote with scope.async, so awaiting the returned Deferred yields an ApiResult
 * rather than rethrowing.
 */
package com.netease.cloudmusic.core.framework.datasource

import com.netease.cloudmusic.network.exception.CMNetworkIOException
import com.netease.cloudmusic.network.retrofit.ApiResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

open class ScopeDataSource(private val scope: CoroutineScope):SimpleDataSource() {

    /**
     * Run Bussiness Request(ApiResult<T>) asynchronously in scope
     * @param remote
     * @return Deferred<ApiResult<T>>
     */
    suspend fun <T> loadAsync(remote: suspend () -> ApiResult<T>): Deferred<ApiResult<T>> {
        return scope.async {
            try {
                remote()
            } catch (e: Throwable) {
                e.printStackTrace()
                // Other throwables are wrapped in CMNetworkIOException so ApiResult.exception
                // always gets that type.
                if (e is CMNetworkIOException) {
                    ApiResult.exception(e)
                } else {
                    ApiResult.exception(CMNetworkIOException(e))
                }
            }
        }
    }
}
