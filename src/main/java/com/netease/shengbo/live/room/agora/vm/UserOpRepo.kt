/*
 * Exposes UserOpDataSource.userOp to callers as LiveData. simpleLiveData turns the suspend call
 * into LiveData for the given request, and loadOnce from SingleRepo wraps it. The data source is
 * built lazily on the repo's scope.
 */
package com.netease.shengbo.live.room.agora.vm

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.agora.meta.UseOpRequest
import kotlinx.coroutines.CoroutineScope

class UserOpRepo(scope: CoroutineScope) : SingleRepo<ParamResource<UseOpRequest, Void>>(scope) {
    fun userOp(request: UseOpRequest): LiveData<ParamResource<UseOpRequest, Void>> {
        return loadOnce {
            simpleLiveData(request) {
                // Here it is the request handed to simpleLiveData, which is the same one passed to
                // userOp.
                remote.userOp(it)
            }
        }
    }

    private val remote by lazy {
        UserOpDataSource(
            scope
        )
    }
}
