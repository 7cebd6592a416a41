/*
 * Loads profile-dialog data for a room and user through the repository and copies each result into
 * profileDialogData. The shared ProfileMetaObserver is kept attached forever to the latest source
 * and detached when the model is cleared.
 */
package com.netease.shengbo.live.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.shengbo.live.repo.ProfileRepo
import com.netease.shengbo.meta.ProfileDialogMeta

class ProfileViewModel : BaseViewModel() {
    private val repo = ProfileRepo(viewModelScope)
    val profileDialogData = MediatorLiveData<DataSource<ProfileDialogMeta>>()
    private var profileSource: LiveData<DataSource<ProfileDialogMeta>>? = null

    fun loadProfileMeta(liveRoomNo: Long, userId: Long){
        val source = repo.loadProfile(liveRoomNo,userId)
        // Detaching from the previous source first means the forever observer watches only the
        // newest load's LiveData.
        profileSource?.removeObserver(ProfileMetaObserver)
        profileSource = source
        source.observeForever(ProfileMetaObserver)
        profileDialogData.addSource(source){
            profileDialogData.value = it
        }
    }

    override fun onCleared() {
        super.onCleared()
        profileSource?.removeObserver(ProfileMetaObserver)
    }
}
