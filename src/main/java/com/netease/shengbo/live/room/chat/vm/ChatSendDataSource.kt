/*
 * Sends one chat message to the server: send hands a load to loadSequent, which posts the request
 * through ChatRoomApi and keeps the request as the parameter of the resulting resource.
 */
package com.netease.shengbo.live.room.chat.vm

import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.chat.meta.SendRequest
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ChatSendDataSource(
    scope: CoroutineScope
) : SequenceDataSource<ParamResource<SendRequest, Any>>(scope) {

    private val api = retrofit.create(ChatRoomApi::class.java)

    fun send(request: SendRequest) = loadSequent {
        simpleLiveData(request) {
            loadData(request) {
                // The text is wrapped in JSON, so a body of "hi" becomes msgBody {"msg":"hi"},
                // sent next to the room id and message type as form fields.
                val messageBody = JSONObject().apply {
                    put("msg", request.body)
                }
                val params = mapOf(
                    "chatroomId" to request.id,
                    "msgType" to request.type,
                    "msgBody" to messageBody.toString()
                )
                api.sendMessage(
                    params
                )
            }
        }
    }

}
