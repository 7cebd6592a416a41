/*
 * Bridges the suspend data source to LiveData: each sendGift call hands the sender to
 * simpleLiveData, which runs the remote request with it.
 */
package com.netease.shengbo.gift.send.vm

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.ktxmvvm.repo.BaseRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.gift.send.GiftResult
import com.netease.shengbo.gift.send.GiftSender
import kotlinx.coroutines.CoroutineScope

class GiftSendRepo(scope: CoroutineScope) : BaseRepo(scope) {
    /**
     * Created on first use, sharing the repo's coroutine scope.
     */
    private val remote by lazy { GiftSendDataSource(scope) }
    fun sendGift(sender: GiftSender): LiveData<ParamResource<GiftSender, GiftResult>> =
        simpleLiveData(sender) { remote.sendGift(it) }
}
