/*
 * Declares the Retrofit endpoints for the profile screen. Each is a suspend, form-encoded POST
 * that sends every map entry as a form field and wraps the reply in ApiResult.
 */
package com.netease.shengbo.profile.info.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.profile.info.meta.GiftWallItem
import com.netease.shengbo.profile.info.meta.PicWallRsp
import com.netease.shengbo.profile.info.meta.ProfileCenterMeta
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps Map<String, Any> free of wildcard types in the JVM signatures that Retrofit inspects.
 */
@JvmSuppressWildcards
interface ProfileInfoApi {
    @POST("sociallive/user/center")
    @FormUrlEncoded
    suspend fun userCenter(@FieldMap params: Map<String, Any>):ApiResult<ProfileCenterMeta>

    @POST("sociallive/gift/wall/list")
    @FormUrlEncoded
    suspend fun giftWall(@FieldMap params: Map<String, Any>):ApiResult<List<GiftWallItem>>

    @POST("middle/album/browse")
    @FormUrlEncoded
    suspend fun picWall(@FieldMap params: Map<String, Any>):ApiResult<PicWallRsp>
}
