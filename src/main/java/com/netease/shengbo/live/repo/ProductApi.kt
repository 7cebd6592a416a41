/*
 * Declares the single form-encoded POST that fetches the recharge product list as LiveData of
 * ApiResult<ProductRsp>, which ProductRepo wraps.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.meta.ProductRsp
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface ProductApi {
    @FormUrlEncoded
    @POST("sociallive/recharge/product/list")
    fun getProduct(@FieldMap params: Map<String, Any>): LiveData<ApiResult<ProductRsp>>
}
