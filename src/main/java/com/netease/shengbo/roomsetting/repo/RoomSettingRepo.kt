/*
 * Turns each suspending data-source call into LiveData through sourceLiveData, one per request.
 * The data source is created lazily with the repo's scope the first time a request runs.
 */
package com.netease.shengbo.roomsetting.repo

import com.netease.cloudmusic.common.ktxmvvm.repo.BaseRepo
import com.netease.cloudmusic.common.ktxmvvm.sourceLiveData

import kotlinx.coroutines.CoroutineScope

class RoomSettingRepo(scope: CoroutineScope) : BaseRepo(scope) {
    private val remote by lazy {
        RoomSettingDataSource(scope)
    }

    fun getRoomInfo(liveRoomNo: Long?) = sourceLiveData(remoteSource = {
        remote.getRoomInfo(liveRoomNo)
    })

    fun editRoomInfo(liveRoomNo: Long?, title: String?, announcement: String?) =
        sourceLiveData(remoteSource = { remote.editRoomInfo(liveRoomNo, title, announcement) })
}
