/*
 * Wraps each VerifyApi endpoint in a network-only data source and exposes the outcome as LiveData
 * of Resource, which callers such as VerifyChecker observe for status, data and error code. The
 * three methods share one API instance built when the repo is constructed and differ only in the
 * endpoint they call. The response map passes through unchanged.
 */
package com.netease.shengbo.verify.repo

import androidx.lifecycle.LiveData

import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.IRepo
import com.netease.cloudmusic.core.framework.datasource.NetworkOnlyDataSource
import com.netease.cloudmusic.network.retrofit.ApiResult

class VerifyRepo : IRepo {

    private val api: VerifyApi = getRetrofit().create(VerifyApi::class.java)

    fun getToken(requestParam: Map<String, Any>): LiveData<Resource<Map<String, Any>>> {
        return object : NetworkOnlyDataSource<Map<String, Any>, Map<String, Any>>() {
            /**
             * This parameter shadows the outer requestParam, so the API receives whatever map the
             * data source passes in, not the captured one directly.
             */
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Map<String, Any>>> {
                return api.getToken(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                // Returns a new mutable copy, so the caller's map is not the object handed on.
                return requestParam.toMutableMap()
            }

            /**
             * Identity conversion: the response map becomes the Resource data as is.
             */
            override fun convert(responseData: Map<String, Any>): Map<String, Any> {
                return responseData
            }
        }.asLiveData()
    }

    fun getResult(requestParam: Map<String, Any>): LiveData<Resource<Map<String, Any>>> {
        return object : NetworkOnlyDataSource<Map<String, Any>, Map<String, Any>>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Map<String, Any>>> {
                return api.getResult(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return requestParam.toMutableMap()
            }

            override fun convert(responseData: Map<String, Any>): Map<String, Any> {
                return responseData
            }
        }.asLiveData()
    }

    /**
     * VerifyChecker calls this with an empty map.
     */
    fun getOrCreateRoom(requestParam: Map<String, Any>): LiveData<Resource<Map<String, Any>>> {
        return object : NetworkOnlyDataSource<Map<String, Any>, Map<String, Any>>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Map<String, Any>>> {
                return api.getOrCreateRoom(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return requestParam.toMutableMap()
            }

            override fun convert(responseData: Map<String, Any>): Map<String, Any> {
                return responseData
            }
        }.asLiveData()
    }

}
