/*
 * Fetches a room's ground slots through RoomDetailDataSource and hands them out as LiveData of a
 * ParamResource keyed by the DetailRequest that asked for them.
 */
package com.netease.shengbo.live.room.ground.vm

import androidx.lifecycle.LiveData

import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.repo.RoomDetailDataSource
import com.netease.shengbo.live.room.ground.meta.GroundInfos
import com.netease.shengbo.live.room.meta.DetailRequest

import kotlinx.coroutines.CoroutineScope

class GroundInfosRepo(scope: CoroutineScope) :
    SingleRepo<ParamResource<DetailRequest, GroundInfos>>(scope) {
    private val remote by lazy { RoomDetailDataSource(scope) }
    fun loadGroundInfo(request: DetailRequest): LiveData<ParamResource<DetailRequest, GroundInfos>> {
        return loadOnce {
            // The request given to simpleLiveData comes back as it and goes to
            // remote.loadGroundInfo, so each call loads the ground for that request.
            return@loadOnce simpleLiveData(request) {
                remote.loadGroundInfo(it)
            }
        }
    }
}
