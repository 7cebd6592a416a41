/*
 * Holds three lazily created LiveData streams of DataSource results. Each get method asks the
 * repository for a LiveData and forwards every value it emits into its matching stream, so the UI
 * observes the streams here.
 */
package com.netease.shengbo.maintab.recommend.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.shengbo.maintab.recommend.model.HallList
import com.netease.shengbo.maintab.recommend.model.RecommendList
import com.netease.shengbo.maintab.recommend.repo.RecommendRepo

class RecommendViewModel : BaseViewModel() {

    /**
     * The repository receives viewModelScope, so any work it launches in that scope is cancelled
     * when this view model is cleared.
     */
    private val recommendRepo by lazy { RecommendRepo(viewModelScope) }
    val recommendData by lazy { MediatorLiveData<DataSource<RecommendList>>() }
    val hallData by lazy { MediatorLiveData<DataSource<HallList>>() }
    val newHallData by lazy { MediatorLiveData<DataSource<HallList>>() }

    fun getRecommend() {
        recommendData.addSource(recommendRepo.getRecommend()) {
            recommendData.value = it
        }
    }

    fun getHall() {
        // hallData and newHallData use the same repository call and differ only in its argument
        // (40 here, 10 below), so each stream shows only its own result.
        hallData.addSource(recommendRepo.getHall(40)) {
            hallData.value = it
        }
    }

    fun getNewHall() {
        newHallData.addSource(recommendRepo.getHall(10)) {
            newHallData.value = it
        }
    }

}
