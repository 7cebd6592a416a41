/*
 * Loads the follow list as a ListingMeta by handing createListingMeta a request lambda. Each
 * request fixes the paging object's size at 60 and clears its from value, whatever was set before.
 * It then sends the whole object as JSON in one "page" form field through FollowApi.
 */
package com.netease.shengbo.maintab.follow.repo

import com.alibaba.fastjson.JSON
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.meta.ListingMeta
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.core.framework.datasource.createListingMeta
import com.netease.shengbo.maintab.follow.model.FollowData

import kotlinx.coroutines.CoroutineScope

class FollowRepo(scope: CoroutineScope) : ListRepo<String, FollowData>(scope) {

    private val api = getRetrofit().create(FollowApi::class.java)

    override fun getDefaultListing(param: String?): ListingMeta<FollowData> = createListingMeta(
        param,
        scope
    ) {
        // Overwritten on every request, so any caller-set values for these two fields never reach
        // the server.
        it.size = 60
        it.from = null
        // 请求参数
        val params = mapOf("page" to JSON.toJSONString(it))
        api.getFollowList(params)
    }
}
