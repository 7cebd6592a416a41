/*
 * Fetches the profile popup data for a user in a room as LiveData of Resource<ProfileDialogMeta>.
 * Both overloads of getProfileDialogMeta wrap loadProfile in a fresh network-only data source. One
 * forwards a map the caller built, and the other builds the map from a room number and a user id.
 * getDefaultData delegates to the map overload, and loadProfileMeta is not used here.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.core.framework.datasource.NetworkOnlyDataSource
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.meta.ProfileDialogMeta
import kotlinx.coroutines.CoroutineScope

class ProfileDialogRepo(scope: CoroutineScope) :
    NotListRepo<Map<String, Any>, ProfileDialogMeta>(scope) {

    private val api = getRetrofit().create(ProfileDialogApi::class.java)

    override fun getDefaultData(
        param: Map<String, Any>
    ): LiveData<Resource<ProfileDialogMeta>> {
        return getProfileDialogMeta(param)
    }

    fun getProfileDialogMeta(params: Map<String, Any>): LiveData<Resource<ProfileDialogMeta>> {
        return object : NetworkOnlyDataSource<ProfileDialogMeta, ProfileDialogMeta>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<ProfileDialogMeta>> {
                return api.loadProfile(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                return params.toMutableMap()
            }

            override fun convert(responseData: ProfileDialogMeta): ProfileDialogMeta {
                return responseData
            }

        }.asLiveData()
    }

    /**
     * Callers that only know the two ids use this overload, so they do not need to know the form
     * field names.
     */
    fun getProfileDialogMeta(
        liveRoomNo: Long,
        userId: Long
    ): LiveData<Resource<ProfileDialogMeta>> {
        return object : NetworkOnlyDataSource<ProfileDialogMeta, ProfileDialogMeta>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<ProfileDialogMeta>> {
                return api.loadProfile(requestParam)
            }

            /**
             * Builds a new map from the captured ids each time the parameters are asked for. With
             * liveRoomNo 1001 and userId 42, the form carries userId=42 and liveRoomNo=1001, and
             * the field order follows HashMap iteration, not insertion order.
             */
            override fun provideRequestParam(): Map<String, Any> {
                val params = HashMap<String, Any>()
                params["userId"] = userId
                params["liveRoomNo"] = liveRoomNo
                return params
            }

            override fun convert(responseData: ProfileDialogMeta): ProfileDialogMeta {
                return responseData
            }

        }.asLiveData()
    }

}
