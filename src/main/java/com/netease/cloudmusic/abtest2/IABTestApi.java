/*
 * Form-encoded POST that refresh uses to fetch group configs for the comma-joined codeNames field.
 */
package com.netease.cloudmusic.abtest2;

import com.netease.cloudmusic.network.retrofit.ApiResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IABTestApi {
    @POST("experiment/group/batch/get")
    @FormUrlEncoded
    Call<ApiResult<List<ABTestConfig>>> getABTestInfo(@FieldMap Map<String,Object> params);
}
