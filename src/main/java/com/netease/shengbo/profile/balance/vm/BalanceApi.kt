/*
 * Retrofit endpoint that posts form-encoded fields to the currency query path and returns the
 * Balance wrapped in an ApiResult.
 */
package com.netease.shengbo.profile.balance.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.profile.balance.Balance
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps the Map parameter free of Java wildcard types, which Retrofit rejects for FieldMap
 * parameters.
 */
@JvmSuppressWildcards
interface BalanceApi {
    @FormUrlEncoded
    @POST("sociallive/currency/query")
    suspend fun query(@FieldMap params: Map<String, Any>): ApiResult<Balance>
}
