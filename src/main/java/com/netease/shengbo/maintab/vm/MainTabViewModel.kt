/*
 * Holds the main tab's banner state: getBanner asks the repository, bound to this view model's
 * coroutine scope, for a LiveData and copies each value it emits into bannerData.
 */
package com.netease.shengbo.maintab.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.shengbo.maintab.model.BannerData
import com.netease.shengbo.maintab.repo.MainTabRepo

class MainTabViewModel : BaseViewModel() {
    private val mainTabRepo by lazy { MainTabRepo(viewModelScope) }
    val bannerData by lazy { MediatorLiveData<DataSource<BannerData>>() }
    fun getBanner() {
        bannerData.addSource(mainTabRepo.getBanner()) { bannerData.value = it }
    }
}
