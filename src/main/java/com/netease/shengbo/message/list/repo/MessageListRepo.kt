/*
 * Exposes the contact list as LiveData, creating its data source lazily and routing the request
 * through SingleRepo's loadOnce.
 */
package com.netease.shengbo.message.list.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.message.list.meta.MessageItem
import kotlinx.coroutines.CoroutineScope

class MessageListRepo(scope: CoroutineScope) :
    SingleRepo<ParamResource<Map<String, Any?>, List<MessageItem>>>(
        scope
    ) {
    /**
     * lazy puts off creating the data source and its Retrofit service until the first load, then
     * reuses them.
     */
    val remote by lazy { MessageListDataSource(scope) }

    fun getMessageUserListFromMiddle(param: Map<String, Any?>)
            : LiveData<ParamResource<Map<String, Any?>, List<MessageItem>>> = loadOnce {
        simpleLiveData(param) { remote.getMessageUserDataFromMiddle(it) }
    }

}
