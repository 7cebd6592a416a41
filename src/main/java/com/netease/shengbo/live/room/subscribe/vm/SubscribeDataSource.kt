/*
 * Turns a SubscribeSender into one of the two SubscribeApi calls: its subscribe flag picks the
 * endpoint and its id is sent as the liveRoomNo field. loadData receives the request together with
 * the call.
 */
package com.netease.shengbo.live.room.subscribe.vm

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.ScopeDataSource
import com.netease.shengbo.live.room.subscribe.meta.SubscribeSender
import kotlinx.coroutines.CoroutineScope

class SubscribeDataSource(scope: CoroutineScope) : ScopeDataSource(scope) {

    private val api: SubscribeApi = retrofit.create(SubscribeApi::class.java)

    suspend fun subscribe(request: SubscribeSender): ParamResource<SubscribeSender, Any> {
        return loadData(request) {
            // True picks the collect endpoint and false the uncollect one. Both send the same
            // single field.
            if (request.subscribe) {
                api.subscribe(mapOf("liveRoomNo" to request.id))
            } else {
                api.unsubscribe(mapOf("liveRoomNo" to request.id))
            }
        }
    }
}
