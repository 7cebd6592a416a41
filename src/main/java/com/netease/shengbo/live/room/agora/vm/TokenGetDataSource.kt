/*
 * Fetches a token for a room: tokenGet runs the AgoraRequest through loadSequent and
 * simpleLiveData, and the inner loadData call sends it to tokenGet on a Retrofit-built AgoraApi.
 */
package com.netease.shengbo.live.room.agora.vm

import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.agora.meta.AgoraRequest
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import kotlinx.coroutines.CoroutineScope

class TokenGetDataSource(scope: CoroutineScope) :
    SequenceDataSource<ParamResource<AgoraRequest, AgoraResult>>(scope) {
    /**
     * Retrofit builds one AgoraApi implementation per data source instance, and every tokenGet
     * call reuses it.
     */
    private val api = getRetrofit().create(AgoraApi::class.java)
    fun tokenGet(
        request: AgoraRequest,
    ) = loadSequent {
        simpleLiveData(request) {
            // Only agoraRoomNo is read from the request, and it is sent under the key of the same
            // name.
            loadData(request) { api.tokenGet(mapOf("agoraRoomNo" to request.agoraRoomNo)) }
        }
    }
}
