/*
 * Exposes loading and editing of room info to the UI through two MediatorLiveData fields, each fed
 * by the LiveData the repository returns on each call. The repository is created lazily with
 * viewModelScope, so its work is tied to this ViewModel's lifetime.
 */
package com.netease.shengbo.roomsetting.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.shengbo.live.room.meta.RoomInfo
import com.netease.shengbo.roomsetting.repo.RoomSettingRepo

class RoomSettingViewModel : BaseViewModel() {

    private val roomSettingRepo: RoomSettingRepo by lazy {
        RoomSettingRepo(viewModelScope)
    }

    val roomInfo:MediatorLiveData<DataSource<RoomInfo>> by lazy {
        MediatorLiveData<DataSource<RoomInfo>>()
    }

    val editInfo:MediatorLiveData<DataSource<Any>> by lazy {
        MediatorLiveData<DataSource<Any>>()
    }

    fun getRoomInfo(liveRoomNo: Long?) {
        val liveData = roomSettingRepo.getRoomInfo(liveRoomNo)
        // Each call attaches another source, and earlier sources stay attached, so any of them
        // emitting later also overwrites roomInfo.
        roomInfo.addSource(liveData) { roomInfo.value = it }
    }

    fun editRoomInfo(liveRoomNo: Long?, title: String?, announcement: String?){
        val liveData = roomSettingRepo.editRoomInfo(liveRoomNo,title,announcement)
        editInfo.addSource(liveData) { editInfo.value = it }
    }
}
