/*
 * Turns MainTabApi calls into DataSource results. The Retrofit proxy is created once per instance,
 * and getBanner wraps the suspending API call with the inherited getRemoteDataSource.
 */
package com.netease.shengbo.maintab.repo

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.network.retrofit.datasource.BaseRemoteDataSource
import com.netease.shengbo.maintab.model.BannerData
import kotlinx.coroutines.CoroutineScope

class MainTabDataSource(private val scope: CoroutineScope) : BaseRemoteDataSource() {

    private val api = retrofit.create(MainTabApi::class.java)

    suspend fun getBanner(): DataSource<BannerData> = getRemoteDataSource {
        api.getBanner()
    }

}
