/*
 * Fetches the recommended rooms and the hall timeline through RecommendApi and wraps each result
 * in a DataSource via the base class's getRemoteDataSource. The recommend path also reshapes the
 * room list before returning it.
 */
package com.netease.shengbo.maintab.recommend.repo

import com.alibaba.fastjson.JSON
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.meta.PageData
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.network.retrofit.datasource.BaseRemoteDataSource
import com.netease.shengbo.maintab.recommend.model.HallList
import com.netease.shengbo.maintab.recommend.model.RecommendList
import com.netease.shengbo.maintab.recommend.model.RoomEmptyData
import kotlinx.coroutines.CoroutineScope

class RecommendDataSource(private val scope: CoroutineScope) : BaseRemoteDataSource() {
    /**
     * Built once per instance from the shared Retrofit and reused by both fetches.
     */
    private val api: RecommendApi = getRetrofit().create(RecommendApi::class.java)

    suspend fun getRecommend():DataSource<RecommendList>{
        return getRemoteDataSource({
            // The page field is PageData serialized to a JSON string, asking for page 1 with size
            // 6.
            val map = mapOf("page" to JSON.toJSONString(PageData(page = 1, size = 6)))
            api.getRecommend(map)
        }, { data ->
            data?.apply {
                //只保留type为1的房间，剩余1到5个时追加空显示并替换列表，否则保持原列表
                itemList?.filter { it.type == 1 }?.toMutableList()?.let { convertList ->
                    if (convertList.size in 1..5) {
                        // Example: three type-1 rooms become a list of four ending in
                        // RoomEmptyData. With zero or six kept rooms, the unfiltered list stays as
                        // it was, and null data yields an empty RecommendList.
                        convertList.add(RoomEmptyData())
                        itemList = convertList
                    }
                }
            }?:RecommendList()
        })
    }

    /**
     * The size argument sets the page size of the single page-1 request, and the result is
     * returned without any reshaping.
     */
    suspend fun getHall(size: Int):DataSource<HallList>{
        return getRemoteDataSource({
            val map = mapOf("page" to JSON.toJSONString(PageData(page = 1, size = size)))
            api.getHall(map)
        })
    }
}
