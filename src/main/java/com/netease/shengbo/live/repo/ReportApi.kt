/*
 * Retrofit endpoint that posts a report as form fields and returns the response as LiveData.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Stops Kotlin from emitting wildcard types for the map's Any values, which Retrofit would reject.
 */
@JvmSuppressWildcards
interface ReportApi {
    @FormUrlEncoded
    @POST("sociallive/report")
    fun report(@FieldMap params: Map<String, Any>): LiveData<ApiResult<Any>>
}
