/*
 * Repository that exposes login and profile lookup as LiveData, delegating both to a
 * UserDataSource built on first use.
 */
package com.netease.shengbo.login.repo

import androidx.lifecycle.LiveData

import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.repo.BaseRepo
import com.netease.cloudmusic.common.ktxmvvm.sourceLiveData
import com.netease.shengbo.login.model.ProfileData

import kotlinx.coroutines.CoroutineScope

class UserRepo(scope: CoroutineScope) : BaseRepo(scope) {

    /**
     * Created on first access with the repo's scope, so the Retrofit API is not built until
     * needed.
     */
    private val remote by lazy { UserDataSource(scope) }

    /**
     * sourceLiveData gets a lambda that fetches this userId's profile from the remote source.
     */
    fun getUserProfile(userId: String?): LiveData<DataSource<ProfileData>> =
        sourceLiveData(remoteSource = { remote.getUserProfile(userId) })

    fun userLogin(): LiveData<DataSource<Any>> = sourceLiveData(remoteSource = { remote.userLogin() })
}
