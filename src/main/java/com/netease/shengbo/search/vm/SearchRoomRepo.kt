/*
 * Fetches room search results for a keyword through SearchApi.searchRoom and hands
 * createListingMeta a block that builds each request.
 */
package com.netease.shengbo.search.vm

import com.alibaba.fastjson.JSON
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.meta.ListingMeta
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.core.framework.datasource.createListingMeta
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.search.meta.SearchRoom
import com.netease.shengbo.search.meta.SearchRoomResult
import kotlinx.coroutines.CoroutineScope

class SearchRoomRepo(scope: CoroutineScope) : ListRepo<String, SearchRoom>(scope) {

    private val api: SearchApi = retrofit.create(SearchApi::class.java)

    override fun getDefaultListing(param: String?): ListingMeta<SearchRoom> {
        // The block sets the page object to size 25 from 0 and sends it as JSON in "page"; a null
        // keyword is sent as an empty string.
        return createListingMeta(param, scope) {
            it.size = 25
            it.from = 0
            val fieldMap = mapOf(
                "page" to JSON.toJSONString(it),
                "keyword" to (param ?: "")
            )
            val ret = api.searchRoom(fieldMap)
            // Code, message, exception and httpCode are kept, but the payload becomes itemList,
            // which is null when the response had no data.
            ApiResult(ret.code, ret.message, ret.exception, ret.httpCode, ret.data?.itemList)
        }
    }
}
