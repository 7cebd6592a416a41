/*
 * Supplies gift screens with a ViewModel whose two repositories are created lazily on first access
 * and tied to viewModelScope; panel loading is passed straight to the panel repository.
 */
package com.netease.shengbo.gift.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.shengbo.gift.meta.PanelRequest
import com.netease.shengbo.gift.meta.PanelResult

/**
 * 礼物ViewModel
 */
class GiftViewModel : BaseViewModel() {
    // 仓库
    val panelRepo by lazy { GiftResourceRepo(viewModelScope) }
    val followRepo by lazy { FollowOptRepo(viewModelScope) }


    /**
     * Returns the repository's LiveData unchanged.
     */
    fun loadPanel(request: PanelRequest): LiveData<ParamResource<PanelRequest, PanelResult>> {
        return panelRepo.loadPanel(request)
    }


}
