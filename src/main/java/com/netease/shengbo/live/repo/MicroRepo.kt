/*
 * Fetches the wait queue over the network only. getDefaultData builds an anonymous
 * NetworkOnlyDataSource whose createCall passes the request map to MicroApi.waitQueue, and
 * asLiveData exposes the outcome as a Resource.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.core.framework.datasource.NetworkOnlyDataSource
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.meta.MicroWait
import kotlinx.coroutines.CoroutineScope

class MicroRepo(scope: CoroutineScope) : NotListRepo<Map<String, Any>, MicroWait>(scope) {
    private val api = getRetrofit().create(MicroApi::class.java)

    override fun getDefaultData(param: Map<String, Any>): LiveData<Resource<MicroWait>> {
        return object : NetworkOnlyDataSource<MicroWait, MicroWait>() {
            /**
             * The response type is also the result type, so the response is passed through
             * unchanged.
             */
            override fun convert(responseData: MicroWait) = responseData

            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<MicroWait>> {
                return api.waitQueue(requestParam)
            }

            /**
             * toMutableMap copies the caller's map, so the data source never holds the caller's
             * instance.
             */
            override fun provideRequestParam() = param.toMutableMap()
        }.asLiveData()
    }
}
