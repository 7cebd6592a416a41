/*
 * Throttles profile-center requests for a user id. loadUserCenter records the time of each
 * accepted call, then returns LiveData from loadSequent that wraps the Retrofit userCenter call,
 * keyed by that id. A null result means the call came within interval of the previous accepted
 * one.
 */
package com.netease.shengbo.profile.info.vm

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.profile.info.meta.ProfileCenterMeta
import kotlinx.coroutines.CoroutineScope

class ProfileInfoDataSource(scope: CoroutineScope) :
    SequenceDataSource<ParamResource<Long, ProfileCenterMeta>>(
        scope
    ) {

    private var lastLoadTime = 0L

    private val api: ProfileInfoApi = retrofit.create(ProfileInfoApi::class.java)

    fun loadUserCenter(id: Long, interval: Long = 0): LiveData<ParamResource<Long, ProfileCenterMeta>>? {
        val now = System.currentTimeMillis()
        // With the default interval 0, any later millisecond passes. With interval 5000, a call
        // 3000 ms after the last accepted one returns null, sends nothing, and leaves lastLoadTime
        // unchanged.
        return if (now - lastLoadTime > interval) {
            lastLoadTime = now
            loadSequent {
                simpleLiveData(id) {
                    loadData(id) { api.userCenter(mapOf("visitorId" to id)) }
                }
            }
        } else {
            null
        }
    }

}
