/*
 * Retrofit declaration that posts the given fields form-encoded to middle/im/token/get and wraps
 * the reply as an ApiResult of MiddleToken.
 */
package com.netease.cloudmusic.nim;

import com.netease.cloudmusic.network.retrofit.ApiResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface INimTokenApi {

    @FormUrlEncoded
    @POST("middle/im/token/get")
    Call<ApiResult<MiddleToken>> getMiddleToken(@FieldMap Map<String, Object> postParams);
}
