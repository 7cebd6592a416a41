package com.netease.shengbo.live.room.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.room.ground.meta.GroundInfosJson
import com.netease.shengbo.live.room.meta.DynamicInfo
import com.netease.shengbo.live.room.meta.HeartbeatInfo
import com.netease.shengbo.live.room.meta.RoomDetailJson
import com.netease.shengbo.live.room.meta.SyncInfo
import com.netease.shengbo.live.room.meta.UserInfo
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/*
 * 房间相关 API
 */
@JvmSuppressWildcards
interface RoomApi {
    //  房间详情
    @FormUrlEncoded
    @POST("sociallive/room/get")
    suspend fun roomGet(@FieldMap params: Map<String, Any>): ApiResult<RoomDetailJson>

    //  房间动态信息
    @FormUrlEncoded
    @POST("sociallive/room/dynamic")
    suspend fun dynamicGet(@FieldMap params: Map<String, Any>): ApiResult<DynamicInfo>

    /**
     * 心跳接口
     */
    @FormUrlEncoded
    @POST("sociallive/room/heartbeat")
    suspend fun heartbeat(@FieldMap params: Map<String, Any>): ApiResult<HeartbeatInfo>

    /**
     * 用户个人数据接口
     */
    @FormUrlEncoded
    @POST("sociallive/room/user/get")
    suspend fun userGet(@FieldMap params: Map<String, Any>): ApiResult<UserInfo>

    /**
     * 房间同步信息
     */
    @FormUrlEncoded
    @POST("sociallive/room/sync")
    suspend fun sync(@FieldMap params: Map<String, Any>): ApiResult<SyncInfo>

    //  队列的用户详细信息
    @FormUrlEncoded
    @POST("sociallive/pos/queue/inner/info")
    suspend fun groundGet(@FieldMap params: Map<String, Any>): ApiResult<GroundInfosJson>

    /**
     * 离开直播间
     */
    @FormUrlEncoded
    @POST("sociallive/room/leave")
    suspend fun endRoom(@FieldMap params: Map<String, Any>): ApiResult<*>
}
