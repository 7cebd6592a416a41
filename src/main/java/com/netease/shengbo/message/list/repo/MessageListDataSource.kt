/*
 * Runs the contact list request through ScopeDataSource's loadData, passing the same params to
 * loadData and to the request, with one Retrofit service per instance.
 */
package com.netease.shengbo.message.list.repo

import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.core.framework.datasource.ScopeDataSource
import kotlinx.coroutines.CoroutineScope

class MessageListDataSource(scope: CoroutineScope) : ScopeDataSource(scope) {
    private val api = getRetrofit().create(MessageListApi::class.java)

    suspend fun getMessageUserDataFromMiddle(params: Map<String, Any?>) =
        loadData(params) { api.getMessageUserDataFromMiddle(params) }
}
