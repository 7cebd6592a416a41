/*
 * Retrofit interface for the main tab; getBanner sends a GET and suspends until the ApiResult
 * arrives.
 */
package com.netease.shengbo.maintab.repo

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.maintab.model.BannerData
import retrofit2.http.GET

interface MainTabApi {

    /**
     * 获取首页Banner
     */
    @GET("/api/sociallive/homepage/top/banner")
    suspend fun getBanner(): ApiResult<BannerData>

}
