/*
 * Retrofit endpoints for room and user search; each posts form fields from a map and returns an
 * ApiResult whose payload may be null.
 */
package com.netease.shengbo.search.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.search.meta.SearchRoomResult
import com.netease.shengbo.search.meta.SearchUserResult
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Without this, Kotlin emits a wildcard Map value type, which Retrofit rejects.
 */
@JvmSuppressWildcards
interface SearchApi {

    @FormUrlEncoded
    @POST("sociallive/homepage/room/search")
    suspend fun searchRoom(@FieldMap params: Map<String, Any>): ApiResult<SearchRoomResult?>

    @FormUrlEncoded
    @POST("sociallive/homepage/user/search")
    suspend fun searchUser(@FieldMap params: Map<String, Any>): ApiResult<SearchUserResult?>
}
