/*
 * Declares two Retrofit suspend endpoints that POST form-encoded fields, one to collect a live
 * room and one to uncollect it.
 */
package com.netease.shengbo.live.room.subscribe.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps the map's value type free of Java wildcards, which Retrofit rejects in parameter types.
 */
@JvmSuppressWildcards
interface SubscribeApi {

    @FormUrlEncoded
    @POST("sociallive/room/collect")
    suspend fun subscribe(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResult<Any>

    @FormUrlEncoded
    @POST("sociallive/room/uncollect")
    suspend fun unsubscribe(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResult<Any>
}
