/*
 * Wraps the login, registration, profile and social-account binding endpoints of NewLoginService
 * as suspend calls that return DataSource results. Each public method passes a lambda that calls
 * mApi to one of three wrappers. getRemoteDataSource, inherited from BaseRemoteDataSource, yields
 * a typed body. getRawRemoteDataSource yields the whole ApiResult. getAuthRemoteDataSource reduces
 * a successful call to the account type it was given. In the two wrappers defined here, a thrown
 * exception becomes an error carrying the generic unknown-error string.
 */
package com.netease.karaoke.repo

import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.network.INetworkService
import com.netease.cloudmusic.network.R
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.cloudmusic.network.retrofit.datasource.BaseRemoteDataSource
import com.netease.karaoke.AccountTypeEnum
import com.netease.karaoke.CloudMusicToken
import com.netease.karaoke.LoginUserVO
import com.netease.karaoke.PresetProfile
import com.netease.karaoke.RegisterStatus
import com.netease.karaoke.SnsBindInfo

open class LoginRemoteDataSource : BaseRemoteDataSource() {

    /**
     * Created once per instance from the Retrofit client held by the network service, then shared
     * by every call below.
     */
    private val mApi : NewLoginService =
        ServiceFacade.get(INetworkService::class.java).apiRetrofit.create(NewLoginService::class.java)

    /**
     * Returns the ApiResult as it arrived, even when the server reports a failure inside it, so
     * callers such as phoneBind, checkName and initProfile must read its status themselves. Only
     * an exception thrown by the lambda becomes an error, and that error keeps the exception.
     */
    open suspend fun <T> getRawRemoteDataSource(apiResult: suspend () -> ApiResult<T>): DataSource<out ApiResult<T>> {
        try {
            val response = apiResult()
            return DataSource.success(response)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return DataSource.error(
                ApplicationWrapper.getInstance().getString(R.string.unknownErr),
                error = ex
            )
        }
    }

    open suspend fun <T> getAuthRemoteDataSource(
        type: AccountTypeEnum,
        apiResult: suspend () -> ApiResult<T>
    ): DataSource<out AccountTypeEnum> {
        try {
            val response = apiResult()
            // A success returns the enum passed in, not the response body. For example, snsBind
            // called with a given type yields success with that same type, so the caller learns
            // which account changed.
            if (response.isSuccess()) {
                return DataSource.success(type)
            }
            // A response that arrives but is not a success yields an error with no exception
            // attached. This separates it from the catch branch below, which keeps the exception.
            return DataSource.error(
                ApplicationWrapper.getInstance().getString(R.string.unknownErr), error = null
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            return DataSource.error(
                ApplicationWrapper.getInstance().getString(R.string.unknownErr),
                error = ex
            )
        }
    }

    /**
     * snsLogin and phoneLogin take the same arguments and both return the user, but they call
     * different endpoints.
     */
    suspend fun snsLogin(
        type: Int,
        snsToken: String,
        ursToken: String
    ): DataSource<LoginUserVO> = getRemoteDataSource { mApi.snsLogin(type, snsToken, ursToken) }

    suspend fun phoneLogin(
        type: Int,
        snsTokenStr: String,
        ursToken: String
    ): DataSource<LoginUserVO> {
        return getRemoteDataSource {
            mApi.phoneLogin(type, snsTokenStr, ursToken)
        }
    }

    /**
     * 绑定手机号
     */
    suspend fun phoneBind(snsTokenStr: String, ursToken: String): DataSource<out ApiResult<LoginUserVO>> {
        // The result is kept raw, so the caller receives the full ApiResult of the bind call.
        return getRawRemoteDataSource { mApi.phoneBind(snsTokenStr, ursToken) }
    }

    /**
     * 绑定并登录
     */
    suspend fun phoneBindAndLogin(token: String): DataSource<LoginUserVO> {
        return getRemoteDataSource { mApi.bindAndLogin(token) }
    }

    /**
     * 通过CM的授权码换token
     *
     * @param code 授权码
     */
    suspend fun getAccessToken(code: String, appId: String, appSecret: String): DataSource<CloudMusicToken> {
        return getRemoteDataSource { mApi.cmCode2Token(code = code, appId = appId, appSecret = appSecret) }
    }

    /**
     * 查询是否注册
     *
     * @param number 手机号码
     */
    suspend fun checkRegisterStatus(number: String, code: String): DataSource<RegisterStatus> {
        return getRemoteDataSource { mApi.checkRegister(number, code) }
    }

    /**
     * 检查昵称
     *
     * @param name 昵称
     */
    suspend fun checkName(name: String): DataSource<out ApiResult<Any>> {
        return getRawRemoteDataSource { mApi.checkNickName(name) }
    }

    /**
     * 注册用户首次初始化
     */
    suspend fun initProfile(param:Map<String, Any?>): DataSource<out ApiResult<Any>> {
        return getRawRemoteDataSource { mApi.initProfile(param) }
    }

    /**
     * 获取预设资料
     */
    suspend fun getPresetProfile(): DataSource<PresetProfile> {
        return getRemoteDataSource { mApi.getPresetProfile() }
    }

    /**
     * 解绑
     */
    suspend fun susUnBind(
        snsTokenStr: String,
        ursToken: String,
        type: AccountTypeEnum
    ): DataSource<out AccountTypeEnum> {
        // type.type is the integer sent to the server, while the enum itself is what a success
        // returns.
        return getAuthRemoteDataSource(type) {
            mApi.snsUnBind(snsTokenStr, ursToken, type.type)
        }
    }

    /**
     * 绑定
     */
    suspend fun snsBind(
        snsTokenStr: String,
        ursToken: String,
        type: AccountTypeEnum
    ): DataSource<out AccountTypeEnum> {
        return getAuthRemoteDataSource(type) {
            mApi.snsBind(snsTokenStr, ursToken, type.type)
        }
    }

    /**
     * 获取绑定列表
     */
    suspend fun snsBindList(): DataSource<out List<SnsBindInfo>> {
        return getRemoteDataSource { mApi.snsBindList() }
    }

}
