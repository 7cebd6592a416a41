/*
 * A thin repository that lazily builds one ChatSendDataSource on its scope and forwards each send
 * request to it.
 */
package com.netease.shengbo.live.room.chat.vm

import com.netease.cloudmusic.common.framework2.repo.ScopeRepo
import com.netease.shengbo.live.room.chat.meta.SendRequest
import kotlinx.coroutines.CoroutineScope

class ChatSendRepo(scope: CoroutineScope) : ScopeRepo(scope) {

    val sendDataSource by lazy {
        ChatSendDataSource(scope)
    }

    fun send(request: SendRequest) {
        sendDataSource.send(request)
    }

}
