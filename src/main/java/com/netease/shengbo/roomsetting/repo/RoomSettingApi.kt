/*
 * Declares the Retrofit endpoints that fetch and edit a room's info, each a suspending
 * form-encoded POST that returns an ApiResult.
 */
package com.netease.shengbo.roomsetting.repo

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.room.meta.RoomInfo

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RoomSettingApi {
    @POST("sociallive/room/info/get")
    @FormUrlEncoded
    suspend fun getRoomInfo(
        @Field("liveRoomNo") liveRoomNo: Long?
    ): ApiResult<RoomInfo>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while getRoomInfo's
     * path is relative to the base URL.
     */
    @POST("/api/sociallive/room/info/edit")
    @FormUrlEncoded
    suspend fun editRoomInfo(
        @Field("liveRoomNo") liveRoomNo: Long?,
        @Field("title") title: String?,
        @Field("notice") notice: String?
    ): ApiResult<Any>
}
