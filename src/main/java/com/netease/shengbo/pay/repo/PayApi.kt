/*
 * Declares the Retrofit call that posts form fields to the recharge endpoint and returns the
 * PayInfo result as LiveData.
 */
package com.netease.shengbo.pay.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.pay.meta.PayInfo
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps the Map's value type as Object on the JVM, since Retrofit rejects wildcard types in
 * parameters.
 */
@JvmSuppressWildcards
interface PayApi {

    @FormUrlEncoded
    @POST("sociallive/wave/recharge")
    fun getPayInfo(@FieldMap params: Map<String, Any>): LiveData<ApiResult<PayInfo>>
}
