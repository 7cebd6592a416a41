/*
 * Declares the Retrofit endpoint that posts form-encoded parameters for the wait queue and returns
 * the reply as LiveData of an ApiResult.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.meta.MicroWait
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Stops Kotlin from writing Map<String, Any> with Java wildcards, which Retrofit rejects in
 * parameter types.
 */
@JvmSuppressWildcards
interface MicroApi {

    @POST("sociallive/pos/wait/queue")
    @FormUrlEncoded
    fun waitQueue(@FieldMap params: Map<String, Any>): LiveData<ApiResult<MicroWait>>

}
