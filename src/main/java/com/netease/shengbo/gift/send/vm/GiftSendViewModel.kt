/*
 * Exposes gift sending to the UI, passing each call to a repo bound to this ViewModel's scope.
 */
package com.netease.shengbo.gift.send.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.shengbo.gift.send.GiftResult
import com.netease.shengbo.gift.send.GiftSender

class GiftSendViewModel : BaseViewModel() {
    /**
     * viewModelScope is cancelled when the ViewModel is cleared.
     */
    val sendRepo by lazy { GiftSendRepo(viewModelScope) }
    fun sendGift(sender: GiftSender): LiveData<ParamResource<GiftSender, GiftResult>> {
        return sendRepo.sendGift(sender)
    }
}
