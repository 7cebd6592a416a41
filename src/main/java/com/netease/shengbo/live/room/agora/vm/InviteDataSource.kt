/*
 * Sends the user's answer to a room invite to the server through AgoraApi, which is built from the
 * shared retrofit instance. loadData from ScopeDataSource runs the call in the given scope and
 * returns the outcome as a ParamResource paired with the request.
 */
package com.netease.shengbo.live.room.agora.vm

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.ScopeDataSource
import com.netease.shengbo.live.room.agora.meta.InviteRequest
import com.netease.shengbo.live.room.agora.meta.InviteResult
import kotlinx.coroutines.CoroutineScope

class InviteDataSource(scope: CoroutineScope) : ScopeDataSource(scope) {

    private val api: AgoraApi = retrofit.create(AgoraApi::class.java)

    suspend fun userDealInvite(
        request: InviteRequest
    ): ParamResource<InviteRequest, InviteResult> {
        // The request's two fields become the form map.
        return loadData(request) {
            api.userDealInvite(
                mapOf(
                    "actionType" to request.actionType,
                    "liveRoomNo" to request.liveRoomNo
                )
            )
        }
    }

}
