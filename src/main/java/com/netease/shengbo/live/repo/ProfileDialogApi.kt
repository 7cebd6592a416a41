/*
 * Declares the user popup endpoint twice. loadProfile returns LiveData for the data source path,
 * while loadProfileMeta is a suspend variant that hands the ApiResult straight to a coroutine
 * caller.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.meta.ProfileDialogMeta
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface ProfileDialogApi {
    @FormUrlEncoded
    @POST("sociallive/room/user/popup")
    fun loadProfile(@FieldMap params: Map<String, Any>): LiveData<ApiResult<ProfileDialogMeta>>

    @FormUrlEncoded
    @POST("sociallive/room/user/popup")
    suspend fun loadProfileMeta(@FieldMap params: Map<String, Any>): ApiResult<ProfileDialogMeta>
}
