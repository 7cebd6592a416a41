/*
 * Loads the first page of the following list (cursor "0", 60 entries) in the given scope. It keeps
 * entries whose liveRoomNo is positive and turns each into a strip item whose RoomInfo carries
 * that room number. Each getFollowData call overwrites followData with the new result.
 */
package com.netease.shengbo.message.repo

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.meta.PageData
import com.netease.shengbo.live.room.meta.RoomInfo
import com.netease.shengbo.message.list.repo.CommonUserListApi
import com.netease.shengbo.message.meta.MessageFollowMeta
import com.netease.shengbo.message.meta.MessageFollowMetaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The follow strip: the followed users (the following list, first page) who have a live room.
 */
class MessageFollowRepo(private val scope: CoroutineScope) {

    private val api by lazy { getRetrofit().create(CommonUserListApi::class.java) }

    /** Null when nobody followed is live or the request failed. */
    val followData = MutableLiveData<MessageFollowMeta?>()

    fun getFollowData() {
        scope.launch {
            val page = PageData()
            page.setCursor("0")
            page.size = 60
            val items = try {
                val rsp = api.getFollowers(mapOf("page" to JSON.toJSONString(page)))
                // A response that is not successful is handled like a thrown error and yields
                // null.
                if (rsp.isSuccess()) rsp.data else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // A null liveRoomNo counts as 0 and is filtered out, so the !! below only sees
            // non-null values.
            val live = items?.filter { (it.liveRoomNo ?: 0) > 0 }?.map {
                MessageFollowMetaItem(it.userProfile, RoomInfo("").apply { liveRoomNo = it.liveRoomNo!!.toLong() })
            }
            // An empty result becomes null, so observers get a single "nothing to show" value.
            followData.value = if (live.isNullOrEmpty()) null else MessageFollowMeta(live)
        }
    }
}
