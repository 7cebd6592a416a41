/*
 * Declares two form-encoded POST calls to the same recommend endpoint, one suspending and one
 * returning LiveData, and both parse the reply into MainMeta.
 */
package com.netease.shengbo.test.complicated.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.test.complicated.meta.MainMeta
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps the generated Java signatures free of wildcards, so Retrofit's reflection sees plain
 * Map<String, Object> parameters.
 */
@JvmSuppressWildcards
interface CompService {
    @FormUrlEncoded
    @POST("/api/sociallive/homepage/recommend")
    suspend fun getRecommend(@FieldMap params: Map<String, Any>): ApiResult<MainMeta>

    @FormUrlEncoded
    @POST("/api/sociallive/homepage/recommend")
    fun getRecommendLiveData(@FieldMap param: Map<String, Any>): LiveData<ApiResult<MainMeta>>
}
