/*
 * Declares three suspending Retrofit calls, each sending its field map as a form-encoded POST to a
 * user-tab endpoint and returning a paged CommonUserItem list inside an ApiResult.
 */
package com.netease.shengbo.message.list.repo

import com.netease.cloudmusic.common.framework2.meta.KtListWallWrapper
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.message.list.meta.CommonUserItem
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * JvmSuppressWildcards keeps the Map<String, Any> parameters free of Java wildcards, which
 * Retrofit rejects in parameter types.
 */
@JvmSuppressWildcards
interface CommonUserListApi {
    @FormUrlEncoded
    @POST("sociallive/user/tab/friend")
    suspend fun getFriends(@FieldMap params: Map<String, Any>): ApiResult<KtListWallWrapper<CommonUserItem>>

    @FormUrlEncoded
    @POST("sociallive/user/tab/fans")
    suspend fun getFans(@FieldMap params: Map<String, Any>): ApiResult<KtListWallWrapper<CommonUserItem>>

    @FormUrlEncoded
    @POST("sociallive/user/tab/follow")
    suspend fun getFollowers(@FieldMap params: Map<String, Any>): ApiResult<KtListWallWrapper<CommonUserItem>>
}
