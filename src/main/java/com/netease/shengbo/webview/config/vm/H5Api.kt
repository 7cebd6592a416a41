/*
 * Retrofit service for a form-encoded POST that fetches the H5 path table; its response is routed
 * to a named custom converter.
 */
package com.netease.shengbo.webview.config.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.cloudmusic.network.retrofit.annotation.ApiConverter
import kotlin.jvm.JvmSuppressWildcards
import org.json.JSONObject
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface H5Api {

    /**
     * This string matches what H5PathConverter.responseConvert returns.
     */
    @ApiConverter(responseConverter = "H5PathConverter")
    @FormUrlEncoded
    @POST("sociallive/frontend/h5")
    suspend fun getH5Path(@FieldMap params: Map<String, Any>): ApiResult<JSONObject>
}
