/*
 * Declares a suspending Retrofit call that posts form-encoded parameters and returns the room's
 * online member page as an ApiResult.
 */
package com.netease.shengbo.live.repo

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.meta.OnlineMemberRsp
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface OnlineMemberApi {

    @POST("sociallive/room/online/list")
    @FormUrlEncoded
    suspend fun getMember(@FieldMap params: Map<String, Any>): ApiResult<OnlineMemberRsp>

}
