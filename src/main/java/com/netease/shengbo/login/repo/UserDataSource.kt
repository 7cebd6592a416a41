/*
 * Remote data source that creates a UserApi from the shared Retrofit instance and wraps each
 * suspend call in getRemoteDataSource, so callers get a DataSource instead of the raw ApiResult.
 */
package com.netease.shengbo.login.repo

import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.network.retrofit.datasource.BaseRemoteDataSource
import com.netease.shengbo.login.model.ProfileData

import kotlinx.coroutines.CoroutineScope

class UserDataSource(private val scope: CoroutineScope) : BaseRemoteDataSource() {

    private val api = getRetrofit().create(UserApi::class.java)

    /**
     * userId, null included, goes to the request unchanged.
     */
    suspend fun getUserProfile(userId: String?): DataSource<ProfileData> = getRemoteDataSource {
        api.getUserProfile(userId)
    }

    suspend fun userLogin(): DataSource<Any> = getRemoteDataSource {
        api.userLogin()
    }

}
