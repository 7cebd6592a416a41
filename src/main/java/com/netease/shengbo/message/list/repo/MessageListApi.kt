/*
 * Declares one suspending form-encoded POST to the contact list endpoint that takes a nullable
 * field map and returns the MessageItem list inside an ApiResult.
 */
package com.netease.shengbo.message.list.repo

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.message.list.meta.MessageItem
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface MessageListApi {
    @FormUrlEncoded
    @POST("/api/middle/im/contact/list")
    suspend fun getMessageUserDataFromMiddle(@FieldMap params: Map<String, Any?>?): ApiResult<List<MessageItem>>
}
