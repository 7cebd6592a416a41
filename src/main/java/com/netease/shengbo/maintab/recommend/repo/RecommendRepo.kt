/*
 * Exposes the recommend and hall fetches as LiveData by handing the data source's suspend calls to
 * sourceLiveData from BaseRepo. The repo's scope is passed to both the base class and the data
 * source.
 */
package com.netease.shengbo.maintab.recommend.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.repo.BaseRepo
import com.netease.cloudmusic.common.ktxmvvm.sourceLiveData
import com.netease.shengbo.maintab.recommend.model.HallList
import com.netease.shengbo.maintab.recommend.model.RecommendList
import kotlinx.coroutines.CoroutineScope

class RecommendRepo(scope: CoroutineScope) : BaseRepo(scope) {

    /**
     * Lazy, so the data source and its Retrofit service are created only on the first fetch and
     * then shared by both getters.
     */
    private val remote: RecommendDataSource by lazy {
        RecommendDataSource(scope)
    }

    fun getRecommend(): LiveData<DataSource<RecommendList>> = sourceLiveData(remoteSource = {
        remote.getRecommend()
    })

    /**
     * Size is passed through unchanged as the timeline page size.
     */
    fun getHall(size: Int): LiveData<DataSource<HallList>> = sourceLiveData(remoteSource = {
        remote.getHall(size)
    })
}
