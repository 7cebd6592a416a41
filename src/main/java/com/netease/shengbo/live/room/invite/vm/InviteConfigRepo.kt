/*
 * Fetches the invite configuration for a live room. getConfig passes the room ID through loadOnce
 * and simpleLiveData to InviteDataSource.getConfig, and callers get the result as LiveData of a
 * ParamResource keyed by that ID.
 */
package com.netease.shengbo.live.room.invite.vm

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.invite.meta.InviteInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 邀请新粉相关信息仓库类
 */
class InviteConfigRepo(scope: CoroutineScope) : SingleRepo<ParamResource<Long, InviteInfo>>(scope) {

    /**
     * Created on first use, so the data source and its Retrofit API are only built once a config
     * request runs.
     */
    private val remote by lazy {
        InviteDataSource(scope)
    }

    /**
     * 获取邀请新粉相关配置信息
     *
     * @param request 直播房间ID
     * @return LiveData
     */
    fun getConfig(request: Long): LiveData<ParamResource<Long, InviteInfo>> =
        loadOnce {
            simpleLiveData(request) { liveRoomId ->
                remote.getConfig(liveRoomId)
            }
        }
}
