/*
 * Asks the server whether a user is followed and exposes the FollowResult through a data source
 * keyed by the FollowRequest. Only the request's id is sent; its follow and type fields play no
 * part here.
 */
package com.netease.shengbo.gift.vm

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.gift.meta.FollowRequest
import com.netease.shengbo.gift.meta.FollowResult
import kotlinx.coroutines.CoroutineScope

class FollowStatusDataSource(scope: CoroutineScope) :
    SequenceDataSource<ParamResource<FollowRequest, FollowResult>>(scope) {

    private val api = retrofit.create(GiftApi::class.java)

    fun isFollow(request: FollowRequest) =
        loadSequent {
            simpleLiveData(request) {
                loadData(request) {
                    // The id goes out under visitorId, not followId as in FollowOptDataSource, so
                    // the same FollowRequest maps to a different field name here.
                    api.isFollow(
                        mapOf("visitorId" to request.id)
                    )

                }

            }
        }
}
