/*
 * Pages through the online members of the current room for a list repo. Each page request posts
 * the paging data and the room number. It hands the raw response data to an optional callback and
 * then rebuilds the item list so the user's own entry comes first.
 */
package com.netease.shengbo.live.repo

import com.alibaba.fastjson.JSON
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.meta.ListingMeta
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.core.framework.datasource.createListingMeta
import com.netease.shengbo.live.meta.OnlineMemberRsp
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.profile.Profile
import kotlinx.coroutines.CoroutineScope

class OnlineMemberRepo(
    scope: CoroutineScope,
    val callback: ((rsp: OnlineMemberRsp?) -> Unit)?
) : ListRepo<Map<String, Any>, Profile>(scope) {
    private val api = getRetrofit().create(OnlineMemberApi::class.java)

    override fun getDefaultListing(param: Map<String, Any>?): ListingMeta<Profile> = createListingMeta(param, scope) { pageData ->
        val map = mutableMapOf<String, Any>("page" to JSON.toJSONString(pageData))
        // The room is read from RoomViewModel.currentId on every page request.
        map["liveRoomNo"] = RoomViewModel.currentId
        api.getMember(map).also {
            // The callback runs before the list is rebuilt, and it receives null when the response
            // has no data.
            callback?.invoke(it.data)
        }.let {
            // The current user's own entry goes ahead of the other members
            val list = mutableListOf<Profile>()
            it.data?.let { rsp ->
                list += rsp.myInfo
                list += rsp.itemList
            }
            // If data is null, the safe call skips this assignment, so the empty list is never
            // written.
            it.data?.itemList = list.toList()
            it
        }
    }
}
