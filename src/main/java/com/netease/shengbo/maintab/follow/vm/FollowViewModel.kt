/*
 * Plugs the follow list into the shared list view model by supplying a FollowRepo bound to
 * viewModelScope, so its requests are cancelled when the view model is cleared.
 */
package com.netease.shengbo.maintab.follow.vm

import androidx.lifecycle.viewModelScope

import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.ListViewModel
import com.netease.shengbo.maintab.follow.model.FollowData
import com.netease.shengbo.maintab.follow.repo.FollowRepo

class FollowViewModel : ListViewModel<String, FollowData>() {

    override fun provideDefaultRepo(): ListRepo<String, FollowData> {
        return FollowRepo(viewModelScope)
    }
}
