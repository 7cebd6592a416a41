/*
 * Builds the paged CommonUserItem list for one of three user tabs, chosen by the mutable type
 * field. getDefaultListing returns a limit-offset factory whose page state is set up in
 * initPageData. Before each request that page state is serialised as JSON into a single "page"
 * form field. After each response its cursor moves on to that response's nextCursor. Set type
 * before the listing loads, because every callback reads it when it runs.
 */
package com.netease.shengbo.message.list.repo

import com.alibaba.fastjson.JSON
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.Utils.wrapFactory
import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.meta.ListingMeta
import com.netease.cloudmusic.common.framework2.meta.PageData
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.core.framework.datasource.DefaultListWallResponse
import com.netease.cloudmusic.core.framework.datasource.LimitOffsetFactory
import com.netease.shengbo.message.list.meta.CommonUserItem
import com.netease.shengbo.message.ui.CommonUserListFragment
import kotlinx.coroutines.CoroutineScope

class CommonUserListRepo(scope: CoroutineScope) : ListRepo<Map<String, Any>, CommonUserItem>(scope) {

    var type: Int = CommonUserListFragment.TYPE_FOLLOWERS

    private val api = getRetrofit().create(CommonUserListApi::class.java)

    override fun getDefaultListing(param: Map<String, Any>?): ListingMeta<CommonUserItem> {
        return object :
            LimitOffsetFactory<Map<String, Any>, CommonUserItem>(param, scope) {

            override fun initPageData(pageData: PageData) {
                // The fans type starts its cursor at the current time in milliseconds as a string,
                // and every other type starts at "0"; the page size is 60 either way.
                if (type == CommonUserListFragment.TYPE_FANS) {
                    pageData.setCursor(System.currentTimeMillis().toString())
                } else {
                    pageData.setCursor(0.toString())
                }
                pageData.size = 60
            }
            
            override fun adjustPageDataAfterRsp(
                pageData: PageData,
                rsp: IListResponse<CommonUserItem>?
            ) {
                // A null response leaves the cursor null.
                pageData.cursor = rsp?.nextCursor()
            }

            override suspend fun loadData(
                param: Map<String, Any>?,
                pageData: PageData
            ): IListResponse<CommonUserItem> {
                val data = mutableMapOf("page" to JSON.toJSONString(pageData))
                // Friends and followers each pick their own endpoint, and any other type value,
                // not only fans, falls through to the fans endpoint.
                val rsp = when  {
                    type == CommonUserListFragment.TYPE_FRIENDS ->  api.getFriends(data)
                    type == CommonUserListFragment.TYPE_FOLLOWERS -> api.getFollowers(data)
                    else -> api.getFans(data)
                }
                return DefaultListWallResponse(rsp)
            }

        }.wrapFactory()
    }

}
