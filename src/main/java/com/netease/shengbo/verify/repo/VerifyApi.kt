/*
 * Declares three Retrofit form-encoded POST calls that send a field map and return the raw
 * ApiResult wrapped in LiveData; the wildcard suppression keeps Map<String, Any> exact for
 * Retrofit.
 */
package com.netease.shengbo.verify.repo

import androidx.lifecycle.LiveData

import com.netease.cloudmusic.network.retrofit.ApiResult

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface VerifyApi {

    @FormUrlEncoded
    @POST("middle/cert/ali/verify-token/get")
    fun getToken(@FieldMap body: Map<String, Any>): LiveData<ApiResult<Map<String, Any>>>

    @FormUrlEncoded
    @POST("middle/cert/ali/verify/result/get")
    fun getResult(@FieldMap body: Map<String, Any>): LiveData<ApiResult<Map<String, Any>>>

    @FormUrlEncoded
    @POST("/api/sociallive/room/create")
    fun getOrCreateRoom(@FieldMap body: Map<String, Any>): LiveData<ApiResult<Map<String, Any>>>
}
