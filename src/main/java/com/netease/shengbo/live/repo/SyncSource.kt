/*
 * Runs the room sync request through SequenceDataSource.loadSequent and emits a ParamResource
 * tagged with the room number it was loaded for.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.meta.SyncInfo
import com.netease.shengbo.live.room.vm.RoomApi
import kotlinx.coroutines.CoroutineScope

class SyncSource(
    scope: CoroutineScope
) : SequenceDataSource<ParamResource<Long, SyncInfo>>(scope) {

    private val api = retrofit.create(RoomApi::class.java)

    /**
     * The result is nullable, so callers must check it for null before observing it.
     */
    fun sync(liveRoomNo: Long): LiveData<ParamResource<Long, SyncInfo>>? = loadSequent {
        simpleLiveData(liveRoomNo) {
            loadData(liveRoomNo) {
                // The room number is the only field sent to RoomApi.sync.
                api.sync(
                    mapOf(
                        "liveRoomNo" to liveRoomNo
                    )
                )
            }
        }
    }
}
