/*
 * Builds RoomSettingApi from the shared Retrofit instance and wraps each call in
 * getRemoteDataSource, giving the repo suspending fetch and edit methods.
 */
package com.netease.shengbo.roomsetting.repo

import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.network.retrofit.datasource.BaseRemoteDataSource

import kotlinx.coroutines.CoroutineScope

class RoomSettingDataSource(
    private val scope: CoroutineScope
) : BaseRemoteDataSource() {

    private val api = getRetrofit().create(RoomSettingApi::class.java)

    suspend fun getRoomInfo(liveRoomNo: Long?) =
        getRemoteDataSource {
            api.getRoomInfo(liveRoomNo)
        }

    /**
     * The announcement argument is sent as the API's notice field.
     */
    suspend fun editRoomInfo(liveRoomNo: Long?, title: String?, announcement: String?) =
        getRemoteDataSource { api.editRoomInfo(liveRoomNo, title, announcement) }

}
