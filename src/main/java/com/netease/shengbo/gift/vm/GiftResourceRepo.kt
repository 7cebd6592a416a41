/*
 * Exposes the gift panel as LiveData by passing each PanelRequest through SingleRepo's loadOnce to
 * GiftResourceDataSource.
 */
package com.netease.shengbo.gift.vm

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.gift.meta.PanelRequest
import com.netease.shengbo.gift.meta.PanelResult
import kotlinx.coroutines.CoroutineScope

/**
 * 礼物资源及面板仓库
 */
class GiftResourceRepo(scope: CoroutineScope) : SingleRepo<ParamResource<PanelRequest, PanelResult>>(scope) {

    /**
     * Built on first use and given the repo's own coroutine scope.
     */
    private val remote by lazy { GiftResourceDataSource(scope) }

    fun loadPanel(request: PanelRequest): LiveData<ParamResource<PanelRequest, PanelResult>> {
        // simpleLiveData receives the request and hands it back as it to the data source call.
        return loadOnce { simpleLiveData(request) { remote.loadPanel(it) } }
    }

}
