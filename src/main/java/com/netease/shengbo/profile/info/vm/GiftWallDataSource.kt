/*
 * Loads the gift wall list through ProfileInfoApi.giftWall, throttled by a timestamp kept per
 * instance. A call inside the given interval gets no request. Otherwise the API call is wrapped by
 * loadData, simpleLiveData and loadSequent, and the returned LiveData pairs the params with the
 * list.
 */
package com.netease.shengbo.profile.info.vm

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.profile.info.meta.GiftWallItem
import kotlinx.coroutines.CoroutineScope

class GiftWallDataSource(scope: CoroutineScope) : SequenceDataSource<ParamResource<Map<String, Any>, List<GiftWallItem>>>(scope) {

    val api = getRetrofit().create(ProfileInfoApi::class.java)
    private var lastLoadTime = 0L

    // Returns null when called again before the interval has passed
    fun loadGiftWallData(params: Map<String, Any>, interval: Long = 0L): LiveData<ParamResource<Map<String, Any>, List<GiftWallItem>>>? {
        val currentTime = System.currentTimeMillis()
        // The check is strict, so with the default interval 0 a second call in the same
        // millisecond still gets null. Because lastLoadTime starts at 0, the first call always
        // passes.
        if(currentTime - lastLoadTime > interval){
            // This is stamped before the request runs, so a failed load also blocks retries until
            // the interval passes.
            lastLoadTime = currentTime
            return loadSequent {
                simpleLiveData(params) {
                    loadData(params) {
                        api.giftWall(params)
                    }
                }
            }
        }
        return null
    }
}
