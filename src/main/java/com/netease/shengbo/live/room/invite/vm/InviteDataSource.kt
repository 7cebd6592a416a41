/*
 * Sends invite requests for a live room to InviteFansApi. Each call is wrapped by loadData, so the
 * result comes back as a ParamResource tagged with the room ID.
 */
package com.netease.shengbo.live.room.invite.vm

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.ScopeDataSource
import com.netease.shengbo.live.room.invite.meta.InviteInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 邀请相关数据源类
 */
class InviteDataSource(scope: CoroutineScope) : ScopeDataSource(scope) {

    private val api = retrofit.create(InviteFansApi::class.java)

    /**
     * 邀请新粉相关配置信息
     * @param id 直播房间ID
     */
    suspend fun getConfig(id: Long): ParamResource<Long, InviteInfo> {
        return loadData(id) {
            // The room ID goes out as the single form field liveRoomNo, the same field doInvite
            // sends.
            api.getConfig(mapOf("liveRoomNo" to id))
        }
    }

    /**
     * 邀请新粉
     *
     * @param id 直播房间ID
     */
    suspend fun doInvite(id: Long): ParamResource<Long, Void> {
        return loadData(id) {
            api.doInvite(mapOf("liveRoomNo" to id))
        }
    }
}
