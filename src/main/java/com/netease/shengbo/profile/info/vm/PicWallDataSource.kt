/*
 * Fetches the photo wall response through ProfileInfoApi.picWall. Calls that come within the given
 * interval of the last accepted one are skipped. Accepted calls go through loadSequent,
 * simpleLiveData and loadData, which yield LiveData carrying the params and the PicWallRsp.
 */
package com.netease.shengbo.profile.info.vm

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.profile.info.meta.PicWallRsp
import kotlinx.coroutines.CoroutineScope

class PicWallDataSource(scope: CoroutineScope) : SequenceDataSource<ParamResource<Map<String, Any>, PicWallRsp>>(scope) {

    val api = getRetrofit().create(ProfileInfoApi::class.java)
    private var lastLoadTime = 0L

    // Returns null when called again before the interval has passed
    fun getPicWallData(params: Map<String, Any>, interval: Long = 0L):LiveData<ParamResource<Map<String, Any>, PicWallRsp>>?{
        val currentTime = System.currentTimeMillis()
        // Example: with interval 3000 and a call accepted at t=10000, a call at t=13000 returns
        // null, because 3000 is not greater than 3000. A call at t=13001 loads.
        if(currentTime - lastLoadTime > interval){
            // The time is recorded whether or not the request later succeeds.
            lastLoadTime = currentTime
            return loadSequent {
                simpleLiveData(params) {
                    loadData(params) {
                        api.picWall(params)
                    }
                }
            }
        }
        return null
    }
}
