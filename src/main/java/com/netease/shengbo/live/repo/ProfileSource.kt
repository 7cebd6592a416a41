/*
 * Fetches the profile dialog data for one user in one live room. loadProfile packs both ids into a
 * parameter map and runs the Retrofit call inside getRemoteDataSource, which returns the
 * DataSource result.
 */
package com.netease.shengbo.live.repo

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.network.retrofit.datasource.BaseRemoteDataSource
import com.netease.shengbo.meta.ProfileDialogMeta
import kotlinx.coroutines.CoroutineScope

class ProfileSource(private val scope: CoroutineScope) : BaseRemoteDataSource() {

    suspend fun loadProfile(liveRoomNo: Long, userId: Long): DataSource<ProfileDialogMeta> {
        return getRemoteDataSource {
            val params = HashMap<String, Any>().apply {
                put("userId", userId)
                put("liveRoomNo", liveRoomNo)
            }
            api.loadProfileMeta(params)
        }
    }

    /**
     * This is set when the object is constructed, even though it is declared below loadProfile, so
     * it is ready before any load runs.
     */
    private val api = retrofit.create(ProfileDialogApi::class.java)
}
