/*
 * Gives the follow-message screen a ViewModel that hands the follow-data request to a repository
 * bound to viewModelScope.
 */
package com.netease.shengbo.message.vm

import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.shengbo.message.repo.MessageFollowRepo

class MessageFollowViewModel : NeteaseViewModel() {

    /**
     * Built on first access; viewModelScope is cancelled when this ViewModel is cleared.
     */
    val messageFollowRepo by lazy {
        MessageFollowRepo(viewModelScope)
    }

    fun getFollowData() {
        messageFollowRepo.getFollowData()
    }
}
