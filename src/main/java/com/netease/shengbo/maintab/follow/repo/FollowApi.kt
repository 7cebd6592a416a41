/*
 * Retrofit endpoint for the follow list: the map's entries are posted as form fields, and the list
 * comes back inside an ApiResult that may be null.
 */
package com.netease.shengbo.maintab.follow.repo

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.maintab.follow.model.FollowList

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps Map<String, Any> free of wildcards in the Java signature, since Retrofit rejects wildcard
 * parameter types.
 */
@JvmSuppressWildcards
interface FollowApi {
    @FormUrlEncoded
    @POST("/api/sociallive/homepage/collect/list")
    suspend fun getFollowList(
        @FieldMap params: Map<String, Any>
    ): ApiResult<FollowList>?
}
