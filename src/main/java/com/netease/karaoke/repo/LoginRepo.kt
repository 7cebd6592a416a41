/*
 * Exposes login, account-binding and profile calls as LiveData streams backed only by the network.
 * Each public method passes a suspend lambda that calls the remote data source to the private
 * sourceLiveData helper. The login-type calls also give a success hook that stores the returned
 * user id in LoginSession. The remote data source must be set before any returned LiveData runs
 * its lambda.
 */
package com.netease.karaoke.repo

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.repo.BaseRepo
import com.netease.cloudmusic.common.ktxmvvm.sourceLiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.karaoke.AccountTypeEnum
import com.netease.karaoke.CloudMusicToken
import com.netease.karaoke.LoginSession
import com.netease.karaoke.LoginUserVO
import com.netease.karaoke.PresetProfile
import com.netease.karaoke.RegisterStatus
import com.netease.karaoke.SnsBindInfo
import kotlinx.coroutines.CoroutineScope

class LoginRepo:BaseRepo{

    /**
     * Only the two-argument constructor sets this. Built with the one-argument constructor, any
     * call's lambda throws UninitializedPropertyAccessException until remote is assigned.
     */
    lateinit var remote:LoginRemoteDataSource

    /**
     * Runs only from the success hooks of snsLogin, phoneLogin and phoneBindAndLogin, so failed
     * logins never change the stored id.
     */
    private fun saveUserId(id:String){
        LoginSession.saveUserId(id)
    }

    constructor(scope: CoroutineScope):super(scope)

    /**
     * Delegates to the scope-only constructor first, then fills in the remote data source.
     */
    constructor(scope: CoroutineScope, remoteDataSource:LoginRemoteDataSource):this(scope = scope){
        remote = remoteDataSource
    }

    /**
     * The remote-only form of [com.netease.cloudmusic.common.ktxmvvm.sourceLiveData] that the calls
     * below use: [afterRemoteSuccess] gets the data of a successful answer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> sourceLiveData(
        remote: suspend () -> DataSource<out T>,
        afterRemoteSuccess: (suspend (T) -> Unit)? = null
    ): LiveData<DataSource<T>> =
        sourceLiveData(remoteSource = { remote() as DataSource<T> }, saveSource = afterRemoteSuccess)

    /**
     * The success hook runs only after the remote call succeeds. It asserts userId is non-null
     * with !!, so a success with a null userId throws instead of saving.
     */
    fun snsLogin( type:Int, snsToken: String, ursToken: String):LiveData<DataSource<LoginUserVO>>{
        return sourceLiveData<LoginUserVO>(
            remote = { remote.snsLogin(type, snsToken, ursToken)},
            afterRemoteSuccess = {
                saveUserId(it.userId!!)
            }
        )
    }

    fun phoneLogin( type:Int, snsTokenStr: String, ursToken: String):LiveData<DataSource<LoginUserVO>>{
        return sourceLiveData<LoginUserVO>(
            remote = { remote.phoneLogin( type, snsTokenStr, ursToken)},
            afterRemoteSuccess = {
                saveUserId(it.userId!!)
            }
        )
    }

    /**
     * No success hook is given, so binding a phone here does not update the stored user id, unlike
     * phoneBindAndLogin.
     */
    fun phoneBind( snsTokenStr: String, ursToken: String):LiveData<DataSource<ApiResult<LoginUserVO>>>{
        return sourceLiveData(
            remote = { remote.phoneBind(snsTokenStr, ursToken)}
        )
    }

    /**
     * The account type is passed to susUnBind as the last argument, after both tokens, unlike this
     * method's parameter order.
     */
    fun snsUnBind(type:AccountTypeEnum, snsTokenStr: String, ursToken: String):LiveData<DataSource<AccountTypeEnum>>{
        return sourceLiveData(
            remote = { remote.susUnBind(snsTokenStr, ursToken,type)}
        )
    }

    fun snsBind(type:AccountTypeEnum, snsTokenStr: String, ursToken: String):LiveData<DataSource<AccountTypeEnum>>{
        return sourceLiveData(
            remote = { remote.snsBind(snsTokenStr, ursToken,type)}
        )
    }

    fun snsBindList():LiveData<DataSource<List<SnsBindInfo>>>{
        return sourceLiveData(
            remote = { remote.snsBindList()}
        )
    }

    /**
     * Saves the returned userId the same way snsLogin does, so a successful bind also logs the
     * user in.
     */
    fun phoneBindAndLogin( ursToken: String):LiveData<DataSource<LoginUserVO>>{
        return sourceLiveData(
            remote = { remote.phoneBindAndLogin( ursToken)},
            afterRemoteSuccess = {
                saveUserId(it.userId!!)
            }
        )
    }

    fun checkName( name: String):LiveData<DataSource<ApiResult<Any>>>{
        return sourceLiveData(
            remote = { remote.checkName( name)}
        )
    }

    fun getCloudMusicAccessToken( code: String, appId: String, appSecret: String):LiveData<DataSource<CloudMusicToken>>{
        return sourceLiveData(
            remote = { remote.getAccessToken( code, appId, appSecret)}
        )
    }

    fun checkRegisterStatus( phoneNum: String, code: String):LiveData<DataSource<RegisterStatus>>{
        return sourceLiveData(
            remote = { remote.checkRegisterStatus( phoneNum, code)}
        )
    }

    /**
     * The map is forwarded unchanged to the remote source, and null values are kept.
     */
    fun initProfile(param: Map<String, Any?>): LiveData<DataSource<ApiResult<Any>>> {
        return sourceLiveData(
            remote = { remote.initProfile( param)}
        )
    }

    fun getPresetProfile(): LiveData<DataSource<PresetProfile>> {
        return sourceLiveData(
            remote = { remote.getPresetProfile()}
        )
    }
}
