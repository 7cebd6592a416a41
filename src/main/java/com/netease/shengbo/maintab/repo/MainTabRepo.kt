/*
 * Exposes the banner as LiveData by passing the remote fetch to sourceLiveData, which returns the
 * stream that callers observe.
 */
package com.netease.shengbo.maintab.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.repo.BaseRepo
import com.netease.cloudmusic.common.ktxmvvm.sourceLiveData
import com.netease.shengbo.maintab.model.BannerData
import kotlinx.coroutines.CoroutineScope

class MainTabRepo(scope: CoroutineScope) : BaseRepo(scope) {

    /**
     * Built on first use with the same scope that was given to BaseRepo.
     */
    private val remote by lazy { MainTabDataSource(scope) }

    fun getBanner(): LiveData<DataSource<BannerData>> = sourceLiveData(remoteSource = { remote.getBanner() })

}
