/*
 * Refreshes a room's token: tokenRefresh runs the AgoraRefreshRequest through loadSequent and
 * simpleLiveData, and the inner loadData call sends three of its fields to tokenRefresh on a
 * Retrofit-built AgoraApi.
 */
package com.netease.shengbo.live.room.agora.vm

import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.agora.meta.AgoraRefreshRequest
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import kotlinx.coroutines.CoroutineScope

class TokenRefreshDataSource(scope: CoroutineScope) :
    SequenceDataSource<ParamResource<AgoraRefreshRequest, AgoraResult>>(scope) {
    /**
     * One Retrofit proxy per data source instance, and every tokenRefresh call reuses it.
     */
    private val api = getRetrofit().create(AgoraApi::class.java)
    fun tokenRefresh(
        request: AgoraRefreshRequest,
    ) = loadSequent {
        simpleLiveData(request) {
            loadData(request) {
                // A null oldAgoraToken is replaced with an empty string, so all three map values
                // are non-null. For example, a request with no old token still sends the
                // agoraRoomNo, liveRoomNo and oldAgoraToken keys.
                api.tokenRefresh(
                    mapOf(
                        "agoraRoomNo" to request.agoraRoomNo,
                        "liveRoomNo" to request.liveRoomNo,
                        "oldAgoraToken" to (request.oldAgoraToken ?: ""),
                    )
                )
            }
        }
    }
}
