/*
 * Sends user-operation and user-silence calls to the server through a Retrofit AgoraApi. Both
 * calls build the same two-field body from a UseOpRequest. Each call runs inside loadData, keyed
 * by that request, and returns a ParamResource with a Void payload.
 */
package com.netease.shengbo.live.room.agora.vm

import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.ScopeDataSource
import com.netease.shengbo.live.room.agora.meta.UseOpRequest
import kotlinx.coroutines.CoroutineScope

class UserOpDataSource(scope: CoroutineScope) : ScopeDataSource(scope) {
    suspend fun userOp(request: UseOpRequest): ParamResource<UseOpRequest, Void> {
        return loadData(request) {
            val body = mapOf(
                "actionType" to request.actionType,
                "liveRoomNo" to request.liveRoomNo
            )
            api.userOp(body)
        }
    }

    /**
     * This uses the same body as userOp, and only the API endpoint differs.
     */
    suspend fun userSilence(request: UseOpRequest): ParamResource<UseOpRequest, Void> {
        return loadData(request) {
            val body = mapOf(
                "actionType" to request.actionType,
                "liveRoomNo" to request.liveRoomNo
            )
            api.userSilence(body)
        }
    }

    /**
     * The service is created when the data source is built, so all calls on one instance reuse it.
     * Its place below the functions is fine, since they read it only when called.
     */
    private val api = getRetrofit().create(AgoraApi::class.java)
}
