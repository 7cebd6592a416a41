/*
 * Fetches live-room data through a Retrofit-created RoomApi inside a coroutine scope and wraps
 * each outcome in a ParamResource tied to its request. The room-detail load starts four requests
 * for the same room number, waits for all of them, and builds a RoomDetail only when the detail
 * response succeeds with data. The other three responses fill in defaults or are skipped. Ground
 * info and ending a room are single calls, and exceptions thrown while loading become error
 * resources instead of propagating.
 */
package com.netease.shengbo.live.repo

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.ScopeDataSource
import com.netease.shengbo.live.room.ground.meta.GroundInfos
import com.netease.shengbo.live.room.ground.meta.GroundInfosJson
import com.netease.shengbo.live.room.meta.DetailRequest
import com.netease.shengbo.live.room.meta.DynamicInfo
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.room.meta.RoomDetailJson
import com.netease.shengbo.live.room.meta.UserInfo
import com.netease.shengbo.live.room.vm.RoomApi
import kotlinx.coroutines.CoroutineScope

class RoomDetailDataSource(scope: CoroutineScope) : ScopeDataSource(scope) {
    private val api = retrofit.create(RoomApi::class.java)

    suspend fun loadRoomDetail(request: DetailRequest): ParamResource<DetailRequest, RoomDetail> {
        return runCatching {
            // All four requests are started before the first await, so their network time overlaps
            // instead of adding up.
            val dynamicDeferred = loadAsync { api.dynamicGet(mapOf("liveRoomNo" to request.liveRoomNo)) }
            val userDeferred = loadAsync { api.userGet(mapOf("liveRoomNo" to request.liveRoomNo)) }
            val detailDeferred = loadAsync { api.roomGet(mapOf("liveRoomNo" to request.liveRoomNo)) }
            val groundDeferred = loadAsync { api.groundGet(mapOf("liveRoomNo" to request.liveRoomNo)) }
            val dynamicInfo = dynamicDeferred.await()
            val userInfo = userDeferred.await()
            val detail = detailDeferred.await()
            val ground = groundDeferred.await()
            // Only the detail response decides success or failure; missing dynamic, user or ground
            // data never turns the result into an error.
            if (detail != null && detail.isSuccess() && detail.data != null) {
                val remoteDetail = detail.data as RoomDetailJson
                RoomDetail(remoteDetail.roomInfo).apply {
                    // Failed or empty dynamic and user responses fall back to DynamicInfo(0) and a
                    // blank UserInfo, while groundInfos is left unset when ground data is absent.
                    this.dynamicInfo = dynamicInfo?.data as? DynamicInfo ?: DynamicInfo(0)
                    this.userInfo = userInfo?.data as? UserInfo ?: UserInfo()
                    (ground?.data as? GroundInfosJson)?.let { this.groundInfos = GroundInfos(it.positionInfos.toCollection(ArrayList())) }
                }.let {
                    ParamResource.success(request, it)
                }
            } else {
                // When no detail response came back at all, the error carries code 0 and no
                // exception or message.
                ParamResource.error(request, exception = detail?.exception, code = detail?.code
                        ?: 0, messageText = detail?.message)
            }
        }.getOrElse {
            // Any throwable from the block, including one raised by an await, is printed and
            // returned as an error holding that throwable.
            it.printStackTrace()
            ParamResource.error(request, exception = it)
        }
    }

    suspend fun endRoom(liveRoomNo: Long) = loadData(liveRoomNo) {
        // A null parameter is sent as room number 0.
        api.endRoom(mapOf("liveRoomNo" to (it ?: 0L)))
    }

    suspend fun loadGroundInfo(request: DetailRequest): ParamResource<DetailRequest, GroundInfos> {
        return runCatching {
            val groundJson = api.groundGet(mapOf("liveRoomNo" to request.liveRoomNo))
            // A non-success response discards its data, so the error branch reports that
            // response's exception, code and message.
            val groundJsonData = if (groundJson.isSuccess()) groundJson.data else null
            groundJsonData?.let {
                ParamResource.success(request, GroundInfos(it.positionInfos.toCollection(ArrayList())))
            } ?: ParamResource.error(request, exception = groundJson.exception, code = groundJson.code, messageText = groundJson.message)
        }.getOrElse {
            it.printStackTrace()
            ParamResource.error(request, exception = it)
        }
    }
}
