/*
 * Sends Agora token requests to one of two data sources on the repo's coroutine scope. refresh
 * goes to TokenRefreshDataSource and get goes to TokenGetDataSource. Each data source is created
 * only when it is first used.
 */
package com.netease.shengbo.live.room.agora.vm

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.ScopeRepo
import com.netease.shengbo.live.room.agora.meta.AgoraRefreshRequest
import com.netease.shengbo.live.room.agora.meta.AgoraRequest
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import kotlinx.coroutines.CoroutineScope

class TokenRefreshRepo(scope: CoroutineScope) : ScopeRepo(scope) {
    fun refresh(request: AgoraRefreshRequest): LiveData<ParamResource<AgoraRefreshRequest, AgoraResult>>? {
        return refresh.tokenRefresh(request)
    }

    fun get(request: AgoraRequest): LiveData<ParamResource<AgoraRequest, AgoraResult>>? {
        return get.tokenGet(request)
    }

    /**
     * This property has the same name as the refresh function. Inside that function,
     * refresh.tokenRefresh uses this lazy property, not a recursive call, and the get pair works
     * the same way.
     */
    val refresh by lazy {
        TokenRefreshDataSource(scope)
    }

    val get by lazy {
        TokenGetDataSource(scope)
    }
}
