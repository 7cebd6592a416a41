/*
 * Sends report requests through the ReportApi endpoint. Each call is wrapped in a
 * NetworkOnlyDataSource, whose LiveData carries a Resource holding the raw response.
 * getDefaultData and report build the same source and differ only in where the field map comes
 * from: the repo's param or the caller's argument.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.core.framework.datasource.NetworkOnlyDataSource
import com.netease.cloudmusic.network.retrofit.ApiResult
import kotlinx.coroutines.CoroutineScope

class ReportRepo(scope: CoroutineScope) : NotListRepo<Map<String, Any>, Any>(scope) {

    private val api = retrofit.create(ReportApi::class.java)

    override fun getDefaultData(param: Map<String, Any>): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.report(requestParam)
            }

            override fun provideRequestParam(): MutableMap<String, Any> {
                // The map is copied into a new mutable map, so the caller's map is never altered.
                return param.toMutableMap()
            }

            override fun convert(responseData: Any): Any {
                return responseData
            }
        }.asLiveData()
    }

    fun report(requestParam: Map<String, Any>): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.report(requestParam)
            }

            override fun provideRequestParam(): MutableMap<String, Any> {
                // This requestParam is report's own argument; createCall's parameter of the same
                // name shadows it only inside createCall.
                return requestParam.toMutableMap()
            }

            override fun convert(responseData: Any): Any {
                return responseData
            }
        }.asLiveData()
    }

}
