/*
 * Retrofit endpoints for the login call and for the user-info lookup, both suspend functions
 * returning ApiResult wrappers.
 */
package com.netease.shengbo.login.repo

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.login.model.ProfileData

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {

    @POST("/api/sociallive/user/login")
    suspend fun userLogin(): ApiResult<Any>

    /**
     * Retrofit needs FormUrlEncoded for the Field parameter, which sends userId as a form field.
     */
    @FormUrlEncoded
    @POST("/api/sociallive/user/info")
    suspend fun getUserProfile(@Field("userId") userId: String?): ApiResult<ProfileData>
}
