/*
 * Declares the Retrofit endpoints for room management, microphone seats, admins, and follow or
 * unfollow actions. Every method is a form-encoded POST that sends the caller's map as the
 * request's form fields. Each returns LiveData of an ApiResult typed as AdminOn, AgoraResult or
 * Any. OperateRepo wraps each call in a network-only data source.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import com.netease.shengbo.live.room.meta.AdminOn
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Suppresses Java wildcards so that, when Retrofit reads these signatures by reflection, it sees
 * the parameter as Map<String, Object> and not Map<String, ? extends Object>.
 */
@JvmSuppressWildcards
interface OperateApi {
    /**
     * 操作房间
     */
    @FormUrlEncoded
    @POST("sociallive/room/admin/manage")
    fun operate(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>

    /**
     * 管理员是否到位
     */
    @FormUrlEncoded
    @POST("sociallive/pos/manager/on")
    fun adminOn(@FieldMap params: Map<String, Any>): LiveData<ApiResult<AdminOn>>

    /**
     * 操作麦位
     */
    @FormUrlEncoded
    @POST("sociallive/pos/inner/manage/operate")
    fun operateMicroSeat(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>

    /**
     * 请求麦位
     */
    @FormUrlEncoded
    @POST("sociallive/pos/queue/user/operate")
    fun requestMicroSeat(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>

    /**
     * 离开麦位序
     */
    @FormUrlEncoded
    @POST("sociallive/pos/user/leave")
    fun leaveMicroSeat(@FieldMap params: Map<String, Any>): LiveData<ApiResult<AgoraResult>>

    /**
     * 操作麦序
     */
    @FormUrlEncoded
    @POST("sociallive/pos/queue/anchor/process")
    fun operateMicroRequest(@FieldMap params: Map<String, Any>): LiveData<ApiResult<AdminOn>>

    /**
     * 是否允许连线
     */
    @FormUrlEncoded
    @POST("sociallive/pos/queue/invite/user/process")
    fun operateMicroRequestByUser(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>

    @FormUrlEncoded
    @POST("sociallive/pos/queue/manager/invite")
    fun inviteUser(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>

    @FormUrlEncoded
    @POST("sociallive/room/admin/add")
    fun addAdmin(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>

    /**
     * follow and unfollow post to middle/ paths instead of sociallive/, so they share only the
     * base URL with the room endpoints.
     */
    @FormUrlEncoded
    @POST("middle/user/follow")
    fun follow(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>

    @FormUrlEncoded
    @POST("middle/user/delfollow")
    fun unfollow(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>
}
