/*
 * Supplies test data in several forms: two suspend calls that resolve after fixed 3 s and 5 s
 * delays, a LiveData filled from a pool thread after a blocking 3 s sleep, a real recommend
 * request through the Retrofit service, and a LiveData that gets a fixed local string. Only the
 * api proxy is kept as state, and each instance creates its own.
 */
package com.netease.shengbo.test.complicated.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.NeteaseMusicThreadPool
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.test.complicated.meta.MainMeta
import kotlinx.coroutines.delay

class ComplicatedSource {
    private val api: CompService = getRetrofit().create(CompService::class.java)

    suspend fun getDelay3s(): ApiResult<String> {
        delay(3 * 1000L)
        return ApiResult.success("delay 3s")
    }

    suspend fun getDelay5s(): ApiResult<String> {
        delay(5 * 1000L)
        return ApiResult.success("delay 5s")
    }

    fun fromRetrofit(): LiveData<ApiResult<String>> {
        val ret = MutableLiveData<ApiResult<String>>()
        //模拟网络请求,3秒后在子线程返回数据
        NeteaseMusicThreadPool.submitTask(object : Runnable {
            override fun run() {
                Thread.sleep(3 * 1000L)
                // postValue is needed here because run executes on a pool thread, where setValue
                // would throw.
                ret.postValue(ApiResult.success("network only after 3s"))
            }
        })
        return ret
    }

    suspend fun getRecommend(params: Map<String, Any>) = api.getRecommend(params)

    fun getLocalLiveData(): LiveData<String> = MutableLiveData<String>().apply { postValue("local only") }

}
