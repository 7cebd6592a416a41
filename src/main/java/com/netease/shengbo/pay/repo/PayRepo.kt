/*
 * Fetches recharge payment info from the network for a map of form fields and exposes it as
 * LiveData of Resource through the repo base class, which asks getDefaultData for data with the
 * parameters.
 */
package com.netease.shengbo.pay.repo

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.core.framework.datasource.NetworkOnlyDataSource
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.pay.meta.PayInfo
import kotlinx.coroutines.CoroutineScope

class PayRepo(scope: CoroutineScope) : NotListRepo<Map<String, Any>, PayInfo>(scope){

    private val api = retrofit.create(PayApi::class.java)

    override fun getDefaultData(param: Map<String, Any>): LiveData<Resource<PayInfo>> {
        return getPayInfo(param)
    }

    fun getPayInfo(requestParam: Map<String, Any>): LiveData<Resource<PayInfo>> {
        return object : NetworkOnlyDataSource<PayInfo, PayInfo>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<PayInfo>> {
                return api.getPayInfo(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                // Gives the data source its own mutable copy, so later changes to the caller's map
                // don't reach this request.
                return requestParam.toMutableMap()
            }

            /**
             * The response needs no mapping, so the PayInfo passes through unchanged.
             */
            override fun convert(responseData: PayInfo): PayInfo {
                return responseData
            }

        }.asLiveData()
    }

}
