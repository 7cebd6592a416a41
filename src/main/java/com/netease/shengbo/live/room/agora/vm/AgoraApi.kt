package com.netease.shengbo.live.room.agora.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import com.netease.shengbo.live.room.agora.meta.InviteResult
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Voice channel token and the user's own mic state on the server.
 */
@JvmSuppressWildcards
interface AgoraApi {
    /**
     * 获取声网token
     */
    @FormUrlEncoded
    @POST("sociallive/agora/token/get")
    suspend fun tokenGet(@FieldMap params: Map<String, Any>): ApiResult<AgoraResult>

    /**
     * 刷新声网token
     */
    @FormUrlEncoded
    @POST("sociallive/agora/token/refresh")
    suspend fun tokenRefresh(@FieldMap params: Map<String, Any>): ApiResult<AgoraResult>

    /**
     * 处理上麦邀请 (3 接受, 4 拒绝)
     */
    @FormUrlEncoded
    @POST("sociallive/pos/queue/invite/user/process")
    suspend fun userDealInvite(@FieldMap params: Map<String, Any>): ApiResult<InviteResult>

    /**
     * 被房管禁麦后的上报 (31 禁麦, 32 解除)
     */
    @FormUrlEncoded
    @POST("sociallive/pos/user/operate")
    suspend fun userOp(@FieldMap params: Map<String, Any>): ApiResult<Void>

    /**
     * 自己闭麦的上报 (41 闭麦, 42 开麦)
     */
    @FormUrlEncoded
    @POST("sociallive/pos/user/silence")
    suspend fun userSilence(@FieldMap params: Map<String, Any>): ApiResult<Void>
}
