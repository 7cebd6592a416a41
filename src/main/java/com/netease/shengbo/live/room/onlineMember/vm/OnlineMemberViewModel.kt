/*
 * List view model whose repo loads Profile rows and passes each OnlineMemberRsp to dataUpdated.
 * dataUpdated publishes the online count in onlineNum for the dialog to observe.
 */
package com.netease.shengbo.live.room.onlineMember.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.ListViewModel
import com.netease.shengbo.live.meta.OnlineMemberRsp
import com.netease.shengbo.live.repo.OnlineMemberRepo
import com.netease.shengbo.profile.Profile

class OnlineMemberViewModel: ListViewModel<Map<String, Any>, Profile>() {

    var onlineNum = MutableLiveData<Long>()

    override fun provideDefaultRepo(): ListRepo<Map<String, Any>, Profile> {
        return OnlineMemberRepo(viewModelScope, ::dataUpdated)
    }

    fun dataUpdated(it: OnlineMemberRsp?) {
        it?.let {
            // postValue may be called from any thread. A null response leaves the count unchanged.
            onlineNum.postValue(it.onlineNumber)
        }
    }
}
