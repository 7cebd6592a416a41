/*
 * Loads the profile card data for one user in one room through ProfileDialogRepo, which also
 * serves as the default repo. Each loadProfile call passes a fresh repo result to
 * observerLiveData, always together with the same private profileDialogData.
 */
package com.netease.shengbo.live.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.NotListViewModel
import com.netease.shengbo.live.repo.ProfileDialogRepo
import com.netease.shengbo.meta.ProfileDialogMeta

class ProfileDialogViewModel(
    app: Application
) : NotListViewModel<Map<String, Any>, ProfileDialogMeta>(app) {

    private val profileDialogData = MediatorLiveData<Resource<ProfileDialogMeta>>()

    private val profileDialogRepo = ProfileDialogRepo(viewModelScope)


    override fun provideDefaultRepo(): NotListRepo<Map<String, Any>, ProfileDialogMeta> {
        return profileDialogRepo
    }

    /**
     * Both the room number and the user id are required; the repo call receives them directly
     * rather than in a parameter map.
     */
    fun loadProfile(liveRoomNo: Long, userId: Long): LiveData<Resource<ProfileDialogMeta>> {
        return observerLiveData(
            profileDialogData,
            profileDialogRepo.getProfileDialogMeta(liveRoomNo, userId)
        )
    }

}
