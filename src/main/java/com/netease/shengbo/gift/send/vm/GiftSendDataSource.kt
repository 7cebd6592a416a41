/*
 * Sends one gift request: the GiftSender's fields become a form map posted through the GiftApi
 * retrofit service, and the reply is wrapped in a ParamResource that keeps the sender as its
 * parameter.
 */
package com.netease.shengbo.gift.send.vm

import com.alibaba.fastjson.JSON
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.ScopeDataSource
import com.netease.shengbo.gift.send.GiftResult
import com.netease.shengbo.gift.send.GiftSender
import com.netease.shengbo.gift.vm.GiftApi
import kotlinx.coroutines.CoroutineScope

class GiftSendDataSource(scope: CoroutineScope) : ScopeDataSource(scope) {
    private val api = retrofit.create(GiftApi::class.java)
    suspend fun sendGift(sender: GiftSender): ParamResource<GiftSender, GiftResult> {
        return try {
            // With number 10 and two targets each target gets 5; integer division drops any
            // remainder, and null targets divide by 1.
            val map = mapOf(
                "liveRoomNo" to (sender.liveRoomNo),
                "giftId" to (sender.id),
                // total count is split evenly across the targets
                "number" to sender.number / (sender.targets?.size ?: 1),
                "batch" to (sender.batchLevel),
                "partyUserInfo" to JSON.toJSONString(sender.targets)
            )
            val resource = api.sendGift(map)
            // A missing body still yields a GiftResult, so the server code and message always
            // reach the caller.
            val result = resource.data ?: GiftResult()
            result.code = resource.code
            result.msg = resource.message ?: ""
            // Success only means a reply arrived; callers must check result.code for a server-side
            // failure.
            ParamResource.success(sender, result)
        } catch (e: Throwable) {
            e.printStackTrace()
            ParamResource.error(sender, exception = e)
        }
    }
}
