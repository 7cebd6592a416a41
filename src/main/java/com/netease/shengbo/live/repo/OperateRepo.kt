/*
 * Turns each OperateApi endpoint into a LiveData of Resource for room, seat, admin and follow
 * operations. Every public method builds a fresh anonymous NetworkOnlyDataSource and calls
 * asLiveData on it to expose the result. In each data source, provideRequestParam hands over a
 * copy of the caller's map, createCall posts the given parameters to one endpoint, and convert
 * returns the response body unchanged. The repo holds no state besides the API proxy, so each call
 * stands alone and each returned LiveData reports only its own request.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.core.framework.datasource.NetworkOnlyDataSource
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import com.netease.shengbo.live.room.meta.AdminOn
import kotlinx.coroutines.CoroutineScope

/**
 * The generic arguments make the repo's default request a parameter map and its default result
 * Any, which is why getDefaultData yields LiveData<Resource<Any>>.
 */
class OperateRepo(scope: CoroutineScope) :
    NotListRepo<Map<String, Any>, Any>(scope) {

    /**
     * Created once per repo instance from the shared Retrofit setup, and every method below goes
     * through this proxy.
     */
    private val api = getRetrofit().create(OperateApi::class.java)

    /**
     * The default data request for this repo posts the given map through api.addAdmin, and no
     * other method in the class calls addAdmin.
     */
    override fun getDefaultData(
        param: Map<String, Any>
    ): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.addAdmin(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                // toMutableMap copies the map at the moment the parameters are asked for, so the
                // data source gets its own mutable LinkedHashMap and changes to that copy never
                // reach the caller's map.
                return param.toMutableMap()
            }

            override fun convert(responseData: Any): Any {
                return responseData
            }
        }.asLiveData()
    }

    /**
     * Asks whether an admin is in place, and the result stays typed as AdminOn from the API call
     * to the Resource because convert returns it as is.
     */
    fun adminOn(
        param: Map<String, Any>
    ): LiveData<Resource<AdminOn>> {
        return object : NetworkOnlyDataSource<AdminOn, AdminOn>() {
            override fun convert(responseData: AdminOn): AdminOn {
                return responseData
            }

            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<AdminOn>> {
                return api.adminOn(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }
        }.asLiveData()
    }

    /**
     * General room management call, where the action is set entirely by the keys and values the
     * caller puts in param, since the endpoint is fixed.
     */
    fun operate(
        param: Map<String, Any>
    ): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.operate(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }

            override fun convert(responseData: Any): Any {
                return responseData
            }
        }.asLiveData()
    }

    /**
     * Sends an invitation with whatever keys param holds, and a success carries no typed payload.
     */
    fun inviteUser(
        param: Map<String, Any>
    ): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.inviteUser(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }

            override fun convert(responseData: Any): Any {
                return responseData
            }
        }.asLiveData()
    }

    /**
     * Posts to the queue process endpoint and, unlike operateMicroSeat and requestMicroSeat,
     * returns an AdminOn body instead of Any.
     */
    fun operateMicroRequest(
        param: Map<String, Any>
    ): LiveData<Resource<AdminOn>> {
        return object : NetworkOnlyDataSource<AdminOn, AdminOn>() {
            override fun convert(responseData: AdminOn): AdminOn {
                return responseData
            }

            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<AdminOn>> {
                return api.operateMicroRequest(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }
        }.asLiveData()
    }

    /**
     * Same request shape as operateMicroRequest, but it posts to the invite user process endpoint
     * and leaves the body untyped as Any.
     */
    fun operateMicroRequestByUser(
        param: Map<String, Any>
    ): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.operateMicroRequestByUser(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }

            override fun convert(responseData: Any): Any {
                return responseData
            }
        }.asLiveData()
    }

    fun operateMicroSeat(
        param: Map<String, Any>
    ): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.operateMicroSeat(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }

            override fun convert(responseData: Any): Any {
                return responseData
            }
        }.asLiveData()
    }

    fun requestMicroSeat(
        param: Map<String, Any>
    ): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.requestMicroSeat(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }

            override fun convert(responseData: Any): Any {
                return responseData
            }
        }.asLiveData()
    }

    /**
     * The only call in this repo typed with AgoraResult, so callers receive that result inside the
     * Resource.
     */
    fun leaveMicroSeat(
        param: Map<String, Any>
    ): LiveData<Resource<AgoraResult>> {
        return object : NetworkOnlyDataSource<AgoraResult, AgoraResult>() {
            override fun convert(responseData: AgoraResult): AgoraResult {
                return responseData
            }

            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<AgoraResult>> {
                return api.leaveMicroSeat(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }
        }.asLiveData()
    }


    /**
     * follow and unfollow differ only in the endpoint they post to.
     */
    fun follow(
        param: Map<String, Any>
    ): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.follow(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }

            /**
             * convert is declared with Any? here, so a null response body passes through as null
             * instead of having to be non-null.
             */
            override fun convert(responseData: Any?): Any? {
                return responseData
            }
        }.asLiveData()
    }

    fun unfollow(
        param: Map<String, Any>
    ): LiveData<Resource<Any>> {
        return object : NetworkOnlyDataSource<Any, Any>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<Any>> {
                return api.unfollow(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return param.toMutableMap()
            }

            override fun convert(responseData: Any?): Any? {
                return responseData
            }
        }.asLiveData()
    }
}
