/*
 * Loads a gift panel for a business type by fetching the full gift list and the panel
 * configuration, then joining them into a PanelResult wrapped in ParamResource. Only the gift-list
 * response decides success, and exceptions become error resources instead of propagating.
 */
package com.netease.shengbo.gift.vm

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.ScopeDataSource
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.meta.PanelRequest
import com.netease.shengbo.gift.meta.PanelResult
import kotlinx.coroutines.CoroutineScope

/**
 * 礼物资源及面板数据源
 */
class GiftResourceDataSource(scope: CoroutineScope) : ScopeDataSource(scope) {

    private val api = retrofit.create(GiftApi::class.java)

    suspend fun loadPanel(request: PanelRequest): ParamResource<PanelRequest, PanelResult> {
        return runCatching {
            // Both requests are started before either is awaited, so they can overlap; both send
            // the same bizType taken from request.type.
            val listDeferred = loadAsync { api.giftList(mapOf("bizType" to request.type)) }
            val commonDeferred = loadAsync { api.panelList(mapOf("bizType" to request.type)) }

            val listResp = listDeferred.await()
            val commonResp = commonDeferred.await()

            // A null or failed gift-list response gives an error whose code falls back to 0 when
            // there is no response.
            if (listResp == null || !listResp.isSuccess()) {
                ParamResource.error(request, exception = listResp?.exception, code = listResp?.code ?: 0, messageText = listResp?.message)
            } else {
                val listData = listResp.data
                // The panel response is not checked for success, so a failed or null one just
                // leaves the panel empty.
                val commonData = commonResp?.data
                val panelData = listData?.let {
                    // 按面板配置的顺序挑出已知的礼物
                    val panelList = arrayListOf<Gift>()
                    // Example: config resourceIds 7, 3, 9 with known gifts 3 and 7 in the list
                    // gives panel [7, 3]; 9 is dropped, and a repeated resourceId adds its gift
                    // twice.
                    commonData?.forEach { item ->
                        val type = it.find { it.id == item.resourceId }
                        if (type?.isKnown() == true) {
                            panelList.add(type)
                        }
                    }
                    PanelResult(raw = it, panel = panelList)
                }
                if (panelData != null) {
                    ParamResource.success(request, panelData)
                } else {
                    ParamResource.error(request)
                }
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrElse {
            ParamResource.error(request, exception = it)
        }
    }

}
