/*
 * Declares Retrofit endpoints for gift and follow features as suspend functions. Each is a
 * form-encoded POST built from a string-keyed map, with its response wrapped in ApiResult; follow
 * and unfollow return an untyped payload.
 */
package com.netease.shengbo.gift.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.gift.meta.FollowResult
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.meta.PanelInfo
import com.netease.shengbo.gift.send.GiftResult
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps Kotlin from emitting wildcard types such as Map<String, ? extends Object> in the Java
 * signatures, which Retrofit rejects for parameter types.
 */
@JvmSuppressWildcards
interface GiftApi {

    @FormUrlEncoded
    @POST("sociallive/gift/list")
    suspend fun giftList(@FieldMap params: Map<String, Any?>): ApiResult<List<Gift>>


    @FormUrlEncoded
    @POST("sociallive/gift/present")
    suspend fun sendGift(@FieldMap params: Map<String, Any?>): ApiResult<GiftResult>

    @FormUrlEncoded
    @POST("sociallive/panel/config/list")
    suspend fun panelList(@FieldMap params: Map<String, Any?>): ApiResult<List<PanelInfo>>


    @FormUrlEncoded
    @POST("middle/user/follow")
    suspend fun follow(@FieldMap params: Map<String, Any?>): ApiResult<Any>

    @FormUrlEncoded
    @POST("middle/user/delfollow")
    suspend fun unfollow(@FieldMap params: Map<String, Any?>): ApiResult<Any>


    @FormUrlEncoded
    @POST("sociallive/user/check/follow")
    suspend fun isFollow(@FieldMap params: Map<String, Any?>): ApiResult<FollowResult>
}
