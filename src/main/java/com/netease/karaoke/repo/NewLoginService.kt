/*
 * Declares the account and login HTTP endpoints as Retrofit suspend functions, each a POST under
 * /api/middle that returns the server's reply wrapped in ApiResult. Form-encoded calls send their
 * arguments as named form fields, and the free-form profile setup passes a whole map through
 * @FieldMap. Some arguments have defaults so callers can omit them: the country code is "86", the
 * grant type is "authorization_code", and the SNS type is the CloudMusic account type. Login and
 * bind calls carry token strings (tokenJsonStr, ursToken) that the caller must already hold, and
 * they return a LoginUserVO.
 */
package com.netease.karaoke.repo

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.karaoke.AccountTypeEnum
import com.netease.karaoke.CloudMusicToken
import com.netease.karaoke.LoginUserVO
import com.netease.karaoke.PresetProfile
import com.netease.karaoke.RegisterStatus
import com.netease.karaoke.SnsBindInfo
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@JvmSuppressWildcards
interface NewLoginService {

    /**
     * 手机号查询是否注册
     */
    @FormUrlEncoded
    @POST("/api/middle/account/mobile/is-existed")
    suspend fun checkRegister(
        @Field("number") cellphone: String,
        @Field("code") countrycode: String = "86"
    ): ApiResult<RegisterStatus>

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("/api/middle/account/cellphone/login")
    suspend fun phoneLogin(
        @Field("type") type: Int,
        @Field("tokenJsonStr") tokenJsonStr: String,
        @Field("ursToken") ursToken: String
    ): ApiResult<LoginUserVO>

    /**
     * 换取云音乐Token
     */
    @FormUrlEncoded
    @POST("/api/middle/account/accesstoken/get")
    suspend fun cmCode2Token(
        @Field("snsType") snsType: Int = AccountTypeEnum.CloudMusic.type,
        @Field("code") code: String,
        @Field("grantType") grantType: String = "authorization_code",
        @Field("appId") appId: String,
        @Field("appSecret") appSecret: String
    ): ApiResult<CloudMusicToken>

    /**
     * 用户获取已经绑定的账号信息
     */
    @POST("/api/middle/account/list")
    suspend fun snsBindList(): ApiResult<List<SnsBindInfo>>

    /**
     *绑定手机号
     */
    @FormUrlEncoded
    @POST("/api/middle/account/mobile/bind")
    suspend fun phoneBind(
        @Field("tokenJsonStr") tokenJsonStr: String,
        @Field("ursToken") ursToken: String
    ): ApiResult<LoginUserVO>

    /**
     * 解绑手机号
     */
    @POST("/api/middle/account/mobile/unbind")
    suspend fun phoneUnBind()

    /**
     * SNS第三方登录
     */
    @FormUrlEncoded
    @POST("/api/middle/account/sns/login")
    suspend fun snsLogin(
        @Field("type") type: Int,
        @Field("tokenJsonStr") tokenJsonStr: String,
        @Field("ursToken") ursToken: String
    ): ApiResult<LoginUserVO>

    /**
     * SNS第三方绑定
     */
    @FormUrlEncoded
    @POST("/api/middle/account/sns/bind")
    suspend fun snsBind(
        @Field("tokenJsonStr") tokenJsonStr: String,
        @Field("ursToken") ursToken: String,
        @Field("type") type: Int
    ): ApiResult<Any?>

    /**
     * SNS第三方解绑
     */
    @FormUrlEncoded
    @POST("/api/middle/account/sns/unbind")
    suspend fun snsUnBind(
        @Field("tokenJsonStr") tokenJsonStr: String,
        @Field("ursToken") ursToken: String,
        @Field("type") type: Int
    ): ApiResult<Any?>

    /**
     * 获取用户个人资料
     */
    @POST("/api/middle/user/profile/get")
    suspend fun getProfile()

    /**
     * 更新用户个人资料
     */
    @POST("/api/middle/user/profile/update")
    suspend fun updateProfile()

    /**
     * 获取系统随机昵称
     */
    @FormUrlEncoded
    @POST("/api/middle/user/profile/nickname/unique/generate")
    suspend fun generateUniqueNickName(): Call<ApiResult<String>>

    /**
     * 检查昵称是否可用
     */
    @FormUrlEncoded
    @POST("/api/middle/user/profile/nickname/check")
    suspend fun checkNickName(@Field("nickname") nickName: String): ApiResult<Any>

    /**
     * 用户初始化信息至系统中
     */
    @FormUrlEncoded
    @POST("/api/middle/user/profile/init")
    suspend fun initProfile(@FieldMap params: Map<String, Any?>): ApiResult<Any>

    /**
     * 获取三方账号的预设资料
     */
    @POST("/api/middle/account/sns/userinfo")
    suspend fun getPresetProfile(): ApiResult<PresetProfile>

    /**
     * 绑定手机号并登录
     */
    @FormUrlEncoded
    @POST("/api/middle/account/sns/bind-and-login")
    suspend fun bindAndLogin(@Field("mobileUrsToken") mobileUrsToken: String): ApiResult<LoginUserVO>
}
