/*
 * Exposes a subscribe or unsubscribe request as LiveData for the UI. simpleLiveData hands the
 * request to the data source, and SingleRepo's loadOnce wraps that LiveData.
 */
package com.netease.shengbo.live.room.subscribe.vm

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.subscribe.meta.SubscribeSender
import kotlinx.coroutines.CoroutineScope

class SubscribeRepo(scope: CoroutineScope) : SingleRepo<ParamResource<SubscribeSender, Any>>(scope) {

    /**
     * Built on first use from the scope the repo was given, so its calls run in that same scope.
     */
    internal val remote: SubscribeDataSource by lazy {
        SubscribeDataSource(scope)
    }

    fun subscribe(request: SubscribeSender): LiveData<ParamResource<SubscribeSender, Any>> {
        return loadOnce {
            simpleLiveData(request) {
                remote.subscribe(it)
            }
        }
    }
}
