/*
 * Retrofit interface for the version check: a form-encoded POST to APK_UPDATE_API that returns
 * UpdateInfo.
 */
package com.netease.cloudmusic.appupdate;

import com.netease.cloudmusic.appupdate.meta.UpdateInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Request update api by retrofit.
 */

public interface UpdateApi {
    @FormUrlEncoded
    @POST(Constants.APK_UPDATE_API)
    Call<UpdateInfo> getUpdateInfo(@FieldMap Map<String, Object> fields);
}
