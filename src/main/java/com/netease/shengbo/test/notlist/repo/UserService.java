/*
 * Retrofit declaration of one form-encoded POST that returns the user record as LiveData; each
 * entry of the passed map becomes one form field.
 */
package com.netease.shengbo.test.notlist.repo;

import androidx.lifecycle.LiveData;

import com.netease.cloudmusic.network.retrofit.ApiResult;
import com.netease.shengbo.test.notlist.meta.UserMeta;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {

    @FormUrlEncoded
    @POST("http://qa.party.example/api/livestream/personalpage/info")
    LiveData<ApiResult<UserMeta>> getUser(@FieldMap Map<String, Object> params);

}
