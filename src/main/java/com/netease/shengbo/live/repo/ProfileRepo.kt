/*
 * Exposes a room member's profile as LiveData by passing a remote ProfileSource call to
 * sourceLiveData. The source is built lazily, on first load, with the scope the repo was given.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.repo.BaseRepo
import com.netease.cloudmusic.common.ktxmvvm.sourceLiveData
import com.netease.shengbo.meta.ProfileDialogMeta
import kotlinx.coroutines.CoroutineScope

class ProfileRepo(scope: CoroutineScope) : BaseRepo(scope) {

    private val remote by lazy { ProfileSource(scope) }

    fun loadProfile(liveRoomNo: Long, userId: Long): LiveData<DataSource<ProfileDialogMeta>> =
        sourceLiveData(remoteSource = { remote.loadProfile(liveRoomNo, userId) })
}
