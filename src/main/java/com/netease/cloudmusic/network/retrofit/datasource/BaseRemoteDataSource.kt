package com.netease.cloudmusic.network.retrofit.datasource

import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.network.retrofit.ApiResult
import java.util.concurrent.CancellationException

/**
 * Runs one API call and turns its ApiResult into a DataSource: success with the data (passed
 * through processor first, when given), or an error carrying the server's message and code, or
 * the thrown exception.
 */
open class BaseRemoteDataSource {

    open suspend fun <T> getRemoteDataSource(block: suspend () -> ApiResult<T>): DataSource<T> {
        return getRemoteDataSource(block, null)
    }

    open suspend fun <T> getRemoteDataSource(
        block: suspend () -> ApiResult<T>,
        processor: ((T?) -> T?)?
    ): DataSource<T> {
        return try {
            val result = block()
            if (result.isSuccess()) {
                val data = if (processor != null) processor(result.data) else result.data
                DataSource(DataSource.Status.SUCCESS, data)
            } else {
                DataSource.error<T>(result.message, null, result.exception).apply { code = result.code }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DataSource.error(e.message, null, e)
        }
    }
}
