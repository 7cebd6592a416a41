/*
 * Performs the invite action for a live room. The room ID goes through loadOnce and simpleLiveData
 * to InviteDataSource.doInvite, and the outcome comes back as LiveData of a ParamResource with no
 * payload.
 */
package com.netease.shengbo.live.room.invite.vm

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import kotlinx.coroutines.CoroutineScope

/**
 * 邀请新粉仓库类
 */
class InviteFansRepo(scope: CoroutineScope) : SingleRepo<ParamResource<Long, Void>>(scope) {

    private val remote by lazy {
        InviteDataSource(scope)
    }

    fun doInvite(request: Long): LiveData<ParamResource<Long, Void>> = loadOnce {
        simpleLiveData(request) { liveRoomId ->
            remote.doInvite(liveRoomId)
        }
    }
}
