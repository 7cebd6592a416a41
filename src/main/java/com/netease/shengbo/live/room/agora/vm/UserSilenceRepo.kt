/*
 * Follows the same pattern as UserOpRepo but calls userSilence. It keeps its own private, lazily
 * built UserOpDataSource, so a silence repo and an operation repo do not share a data source.
 */
package com.netease.shengbo.live.room.agora.vm

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.agora.meta.UseOpRequest
import kotlinx.coroutines.CoroutineScope

class UserSilenceRepo(scope: CoroutineScope) :
    SingleRepo<ParamResource<UseOpRequest, Void>>(scope) {
    /**
     * The request reaches userSilence unchanged. Because the payload type is Void, the result
     * carries no body beyond the request.
     */
    fun userSilence(request: UseOpRequest): LiveData<ParamResource<UseOpRequest, Void>> {
        return loadOnce {
            simpleLiveData(request) {
                remote.userSilence(it)
            }
        }
    }

    private val remote by lazy { UserOpDataSource(scope) }
}
