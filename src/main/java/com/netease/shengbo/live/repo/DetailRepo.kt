/*
 * Loads a room's details and ends a room. Each call wraps its parameter in simpleLiveData and
 * forwards it to a shared RoomDetailDataSource that runs on the repo's coroutine scope.
 */
package com.netease.shengbo.live.repo

import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.meta.DetailRequest
import com.netease.shengbo.live.room.meta.RoomDetail
import kotlinx.coroutines.CoroutineScope

class DetailRepo(scope: CoroutineScope) : SingleRepo<ParamResource<DetailRequest, RoomDetail>>(scope) {
    /**
     * The source is created on the first loadDetail or endRoom call.
     */
    private val remote by lazy { RoomDetailDataSource(scope) }

    fun loadDetail(request: DetailRequest) = simpleLiveData(request) {
        remote.loadRoomDetail(it)
    }

    fun endRoom(liveRoomNo: Long) = simpleLiveData(liveRoomNo) {
        remote.endRoom(it)
    }
}
