package com.netease.shengbo.live.room.invite.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.room.invite.meta.InviteInfo
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 邀请相关 API 接口类
 */
@JvmSuppressWildcards
interface InviteFansApi {

    /**
     * 邀请新粉相关配置信息
     */
    @FormUrlEncoded
    @POST("sociallive/room/invite/config")
    suspend fun getConfig(@FieldMap params: Map<String, Any>): ApiResult<InviteInfo>

    /**
     * 邀请新粉
     */
    @FormUrlEncoded
    @POST("sociallive/room/invite")
    suspend fun doInvite(@FieldMap params: Map<String, Any>): ApiResult<Void>

}
