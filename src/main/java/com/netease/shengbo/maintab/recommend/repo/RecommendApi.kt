/*
 * Declares two suspending, form-encoded POST calls for the home page recommend and timeline
 * endpoints, each returning its parsed body wrapped in ApiResult.
 */
package com.netease.shengbo.maintab.recommend.repo

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.maintab.recommend.model.HallList
import com.netease.shengbo.maintab.recommend.model.RecommendList
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps the Map value type from compiling to a Java wildcard, which Retrofit rejects in parameter
 * types.
 */
@JvmSuppressWildcards
interface RecommendApi {
    /**
     * Every entry of params is sent as one form field; callers pass only "page".
     */
    @FormUrlEncoded
    @POST("/api/sociallive/homepage/recommend")
    suspend fun getRecommend(@FieldMap params: Map<String,Any>): ApiResult<RecommendList>

    @FormUrlEncoded
    @POST("/api/sociallive/homepage/timeline")
    suspend fun getHall(@FieldMap params: Map<String,Any>): ApiResult<HallList>
}
