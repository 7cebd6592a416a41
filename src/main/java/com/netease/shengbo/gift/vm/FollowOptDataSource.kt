/*
 * Sends a follow or unfollow request for a target and exposes the outcome through a data source
 * keyed by the FollowRequest. Both endpoints get the same two form fields, followId and type,
 * taken from the request; only the endpoint differs.
 */
package com.netease.shengbo.gift.vm

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.gift.meta.FollowRequest
import kotlinx.coroutines.CoroutineScope

class FollowOptDataSource(scope: CoroutineScope) :
    SequenceDataSource<ParamResource<FollowRequest, Any>>(scope) {

    /**
     * The GiftApi service is created once per data source instance from the imported retrofit
     * client.
     */
    private val api = retrofit.create(GiftApi::class.java)

    fun follow(request: FollowRequest) =
        loadSequent {
            simpleLiveData(request) {
                loadData(request) {
                    // The follow flag picks the endpoint: for example, a request with follow =
                    // false and id 42 posts followId=42 to middle/user/delfollow instead of
                    // middle/user/follow.
                    if (request.follow) {
                        api.follow(
                            mapOf(
                                "followId" to request.id, "type" to request.type
                            )
                        )
                    } else {
                        api.unfollow(
                            mapOf(
                                "followId" to request.id, "type" to request.type
                            )
                        )
                    }

                }

            }
        }
}
