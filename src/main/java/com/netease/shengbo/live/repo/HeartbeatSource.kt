/*
 * Sends heartbeats for a live room through RoomApi. Each request is wrapped in simpleLiveData and
 * queued with the loadSequent method that SequenceDataSource provides.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.meta.HeartbeatInfo
import com.netease.shengbo.live.room.vm.RoomApi
import kotlinx.coroutines.CoroutineScope

class HeartbeatSource(scope: CoroutineScope) : SequenceDataSource<ParamResource<Long, HeartbeatInfo>>(scope) {

    private val api = getRetrofit().create(RoomApi::class.java)

    /**
     * The nullable LiveData is returned exactly as loadSequent gives it back.
     */
    fun heartbeart(liveRoomNo: Long): LiveData<ParamResource<Long, HeartbeatInfo>>? {
        return loadSequent {
            simpleLiveData(liveRoomNo) {
                loadData(liveRoomNo) {
                    // The room number is sent as the only request parameter, under the key
                    // liveRoomNo.
                    api.heartbeat(mapOf("liveRoomNo" to liveRoomNo))
                }
            }
        }
    }

}
