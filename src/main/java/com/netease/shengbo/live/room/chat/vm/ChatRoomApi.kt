/*
 * Declares the Retrofit call that posts a chat-room message as form fields and returns the server
 * reply wrapped in ApiResult.
 */
package com.netease.shengbo.live.room.chat.vm

import com.netease.cloudmusic.network.retrofit.ApiResult
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface ChatRoomApi {

    @FormUrlEncoded
    @POST("middle/im/chatroom/send")
    suspend fun sendMessage(@FieldMap params: Map<String, Any>): ApiResult<Any>

}
