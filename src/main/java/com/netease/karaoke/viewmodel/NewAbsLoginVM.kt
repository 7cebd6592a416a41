/*
 * Runs the app's sign-in flows: phone login by SMS code, password or one-pass ticket; third-party
 * login, bind and unbind through QQ, WeChat and Weibo OAuth; and CloudMusic auth. Each flow calls
 * an SDK whose callbacks store the resulting URS account or token in a field. The callbacks then
 * pass that result to LoginRepo through snsLogin, phoneLogin, bindPhone, snsBind or snsUnBind.
 * Every outcome is published on a LiveData field for the UI to observe. State shared across steps
 * decides what later calls do: mPhoneNumber, mTicket, the stored accounts, mCMToken, mAuthOptType
 * and mAuthChannel. Auth entry points must therefore run before their callbacks and before
 * onActivityResult.
 */
package com.netease.karaoke.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.BuildConfig
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.cloudmusic.login.R
import com.netease.cloudmusic.network.INetworkService
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.cloudmusic.opensdk.auth.AuthApi
import com.netease.cloudmusic.opensdk.auth.AuthResult
import com.netease.cloudmusic.opensdk.common.CloudMusicApiClient
import com.netease.cloudmusic.opensdk.common.ResultCallback
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.karaoke.AccountTypeEnum
import com.netease.karaoke.AuthInfo
import com.netease.karaoke.AuthOptType
import com.netease.karaoke.CloudMusicToken
import com.netease.karaoke.LoginUserVO
import com.netease.karaoke.PresetProfile
import com.netease.karaoke.RegisterStatus
import com.netease.karaoke.SdkInitInfo
import com.netease.karaoke.SmsInfo
import com.netease.karaoke.SnsBindInfo
import com.netease.karaoke.SnsToken
import com.netease.karaoke.constant.AbsOpenInfo
import com.netease.karaoke.repo.LoginRemoteDataSource
import com.netease.karaoke.repo.LoginRepo
import com.netease.loginapi.NEConfig
import com.netease.loginapi.URSdk
import com.netease.loginapi.expose.OauthToken
import com.netease.loginapi.expose.OnePassLoginTicket
import com.netease.loginapi.expose.URSAPI
import com.netease.loginapi.expose.URSAPI.AQUIRE_SMS_CODE
import com.netease.loginapi.expose.URSAPI.AUTH_QQ
import com.netease.loginapi.expose.URSAPI.AUTH_QQ_UNIONID
import com.netease.loginapi.expose.URSAPI.AUTH_SINA_WEIBO
import com.netease.loginapi.expose.URSAPI.AUTH_WX
import com.netease.loginapi.expose.URSAPI.EXCHANGE_TOKEN_BY_TICKET
import com.netease.loginapi.expose.URSAPI.MOBILE_LOGIN
import com.netease.loginapi.expose.URSAPI.VERTIFY_SMS_CODE
import com.netease.loginapi.expose.URSAPICallback
import com.netease.loginapi.expose.vo.LoginOptions
import com.netease.loginapi.expose.vo.URSAccount
import com.netease.loginapi.util.Trace
import com.netease.oauth.URSOauth
import com.netease.oauth.expose.AuthConfig
import com.netease.oauth.expose.QQAuthConfig
import com.netease.oauth.expose.QQUnionIdAuthConfig
import com.netease.oauth.expose.SinaWeiboAuthConfig
import com.netease.oauth.expose.WXAuthConfig
import com.netease.urs.android.sfl.OnePassSdk
import com.netease.urs.android.sfl.OnePassSdkConfig
import com.netease.urs.android.sfl.OnePassSdkFactory
import com.netease.urs.android.sfl.callback.Callback

/**
 * Holds the state that links the steps of each login flow. Methods that take no arguments read
 * values stored by an earlier step, so the order in which they are called matters.
 */
open class NewAbsLoginVM(val openInfo: AbsOpenInfo) : BaseViewModel() {
    /**
     * Set by fetchOnePassTicket and consumed by doTicketLogin. Reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mTicket: String
    /**
     * Set by fetchPhoneNumber, by fetchOnePassTicket or by a caller. It must be assigned before
     * acquireSmsCode, verifySmsCode, requestURSLogin, checkCellPhoneRegister or getStarPhoneNum
     * runs.
     */
    lateinit var mPhoneNumber: String
    lateinit var mLoginType: AccountTypeEnum

    /**
     * Sent with checkCellPhoneRegister. Nothing in this class changes it.
     */
    private var mCountryCode = "86"
    /**
     * Chosen by each auth entry point and read only when the auth result arrives, to pick login,
     * bind or unbind.
     */
    private var mAuthOptType = AuthOptType.LOGIN
    /**
     * Each of these stays null until its own verification step succeeds. Methods that use them
     * with ?.let do nothing while they are null.
     */
    private var mOnePassResponse: URSAccount? = null
    private var mSmsResponse: URSAccount? = null
    private var mPasswordResponse: URSAccount? = null

    private var mAuthApi: AuthApi? = null
    private val mAuthCallBack = AuthApiCallBack()
    /**
     * Passed to URSOauth in onActivityResult so the activity result reaches the channel that was
     * last started.
     */
    private var mAuthChannel = AuthConfig.AuthChannel.UNKNOWN

    var mUrsInitData = MutableLiveData<String>()
    var mSdkInitData = MutableLiveData<SdkInitInfo>()
    var mAuthData = MutableLiveData<AuthInfo>()
    var mCodeVerifyData = MutableLiveData<SmsInfo>()
    var mPwdVerifyData = MutableLiveData<SmsInfo>()
    var mSmsSendData = MutableLiveData<Boolean>()
    var mNumReadData = MutableLiveData<Boolean>()
    var mOnePassData = MutableLiveData<Boolean>()
    /**
     * MediatorLiveData outputs: every request adds the repo's LiveData as a new source and
     * forwards each emission unchanged.
     */
    var mProfileData = MediatorLiveData<DataSource<ApiResult<Any>>>()
    var mNickNameCheckData = MediatorLiveData<DataSource<ApiResult<Any>>>()
    var mLoginSuccess = MutableLiveData<Boolean>()
    var mPresetProfile = MediatorLiveData<DataSource<PresetProfile>>()
    var mCMToken = MediatorLiveData<DataSource<CloudMusicToken>>()

    val mRegisterStatus: MediatorLiveData<DataSource<RegisterStatus>> = MediatorLiveData()
    val mSnsLogin: MediatorLiveData<DataSource<LoginUserVO>> = MediatorLiveData()
    val mPhoneLogin: MediatorLiveData<DataSource<LoginUserVO>> = MediatorLiveData()
    val mPhoneBind: MediatorLiveData<DataSource<ApiResult<LoginUserVO>>> = MediatorLiveData()

    val mUnBindData: MediatorLiveData<DataSource<AccountTypeEnum>> = MediatorLiveData()
    val mSnsBindData: MediatorLiveData<DataSource<AccountTypeEnum>> = MediatorLiveData()
    val mSnsBindList: MediatorLiveData<DataSource<List<SnsBindInfo>>> = MediatorLiveData()

    private lateinit var mOnePassSdk: OnePassSdk

    /**
     * Lazy, so LoginRepo is built only on the first request. It receives viewModelScope, which is
     * cancelled when the view model is cleared.
     */
    private val repo: LoginRepo by lazy { LoginRepo(viewModelScope, LoginRemoteDataSource()) }


    /**
     * Sets up the SDKs in a fixed order: the URS API, then the OAuth channel configs, then the
     * one-pass SDK, and last the app id.
     */
    init {
        URSdk.createAPI(
            ApplicationWrapper.getInstance(), openInfo.URS_PRODUCT,
            openInfo.URS_SERVER_PUBKEY,
            openInfo.URS_CLIENT_PRIKEY
        )

        URSOauth.setup(
            WXAuthConfig(openInfo.WEIXIN_APP_ID, openInfo.WEIXIN_APP_SECRET),
            QQUnionIdAuthConfig(openInfo.QQ_APP_ID, openInfo.QQ_APP_SECRET),
            QQAuthConfig(openInfo.QQ_APP_ID, openInfo.QQ_APP_SECRET),
            SinaWeiboAuthConfig(
                openInfo.SINA_APP_ID, openInfo.SINA_APP_SECRET, openInfo.SINA_REDIRECT_URL
            )
        )

        OnePassSdkFactory.init(OnePassSdkConfig(openInfo.URS_BIZID))
        mOnePassSdk = OnePassSdkFactory.getInstance()

        // Without a stored NEConfig id, an async init request fetches one, and only its success
        // posts SdkInitInfo(true). When an id already exists it is saved at once and mSdkInitData
        // is not set.
        if (NEConfig.getId().isNullOrEmpty()) {
            URSdk.customize(object : URSAPICallback {
                override fun onSuccess(api: URSAPI?, response: Any?, tag: Any?) {
                    saveAppId(NEConfig.getId())
                    setDebug()
                    mSdkInitData.value = SdkInitInfo(true)
                }

                override fun onError(
                    api: URSAPI?, errorType: Int, code: Int, msg: String?, errorDescription: Any?, tag: Any?
                ) {
                    // Shows the SDK's message and then posts a failed SdkInitInfo with a mapped
                    // error text.
                    ToastHelper.showToast(msg)
                    onSdkInitFail(code)
                }
            }).build().requestInitMobApp()
        } else {
            saveAppId(NEConfig.getId())
            setDebug()
        }
    }

    /**
     * True only when mNumReadData holds true. A null value, meaning no read has finished yet,
     * counts as false.
     */
    fun onePassReadSuccess(): Boolean {
        return mNumReadData.value != null && mNumReadData.value!!
    }

    private fun onSdkInitFail(code: Int) {
        mSdkInitData.value = SdkInitInfo(false, code, getInitErrorMsg(code))
    }

    /**
     * Codes 401, 402, 444, 445 and 499 map to the need_update string; every other code maps to
     * system_err. Open so subclasses can change the mapping.
     */
    open fun getInitErrorMsg(code: Int): String {
        return when (code) {
            401,
            402,
            444,
            445,
            499 -> ApplicationWrapper.getInstance().getString(R.string.need_update)
            else -> ApplicationWrapper.getInstance().getString(R.string.system_err)
        }
    }

    /**
     * Has effect only in debug builds; it turns on SDK debug logging and switches the SDK host.
     */
    fun setDebug() {
        if (BuildConfig.DEBUG) {
            NEConfig.SDK_DEBUG = true
            NEConfig.setDebug(true)
            Trace.setLogLevel(true, 10)
            NEConfig.setHost("http://203.0.113.10")
        }
    }

    /**
     * Publishes the id on mUrsInitData and stores it as a cookie under AbsOpenInfo.URS_APPID
     * through the network service.
     */
    fun saveAppId(id: String) {
        mUrsInitData.value = id
        ServiceFacade.get(INetworkService::class.java).saveCookie(AbsOpenInfo.URS_APPID, id)
    }

    /**
     * Masks the middle four digits of each run of eleven digits, for example "13812345678" becomes
     * "138****5678". A shorter number is returned unchanged.
     */
    fun getStarPhoneNum() = mPhoneNumber.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")

    /**
     * Public entry that serialises the SnsToken to JSON with fastjson before delegating.
     */
    fun snsLogin(typeEnum: AccountTypeEnum, snsToken: SnsToken, ursToken: String) =
        snsLogin(typeEnum, JSON.toJSONString(snsToken), ursToken)

    /**
     * Records the login type for later reads, then adds a new repo source. Each call adds another
     * source, and each one forwards into mSnsLogin.
     */
    private fun snsLogin(typeEnum: AccountTypeEnum, snsToken: String, ursToken: String) {
        mLoginType = typeEnum
        mSnsLogin.addSource(repo.snsLogin(typeEnum.type, snsToken, ursToken)) { mSnsLogin.value = it }
    }

    /**
     * Ignores a null account. The URS token and ssn fill the SnsToken, and the token is also sent
     * as ursToken.
     */
    fun phoneLogin(account: URSAccount?) {
        if (account == null) return
        phoneLogin(
            AccountTypeEnum.Phone, SnsToken("", "", account.token, account.ssn, ""), account.token
        )
    }

    /**
     * Does nothing until verifySmsCode has stored mSmsResponse.
     */
    fun phoneSmsLogin() {
        phoneLogin(mSmsResponse)
    }

    fun phoneLogin(typeEnum: AccountTypeEnum = AccountTypeEnum.Phone, snsToken: SnsToken, ursToken: String) {
        mLoginType = typeEnum
        mPhoneLogin.addSource(repo.phoneLogin(typeEnum.type, JSON.toJSONString(snsToken), ursToken)) {
            mPhoneLogin.value = it
        }
    }

    /**
     * Open hook reached from onOnePassSuccess. It logs in with the one-pass account only if
     * doTicketLogin has stored one.
     */
    open fun onePassLogin() {
        mOnePassResponse?.let { phoneLogin(it) }
    }

    fun onePassLogin(enumType: AccountTypeEnum, snsToken: SnsToken, ursToken: String) {
    }

    /**
     * Binds the phone from the SMS-verified account, and does nothing before verification has
     * succeeded.
     */
    fun bindPhone() {
        mSmsResponse?.let {
            bindPhone(SnsToken("", "", it.token, it.ssn, ""), it.token)
        }
    }

    /**
     * Same as bindPhone but uses the account from doTicketLogin.
     */
    fun onePassBindPhone() {
        mOnePassResponse?.let {
            bindPhone(SnsToken("", "", it.token, it.ssn, ""), it.token)
        }
    }

    fun bindPhone(snsToken: SnsToken, ursToken: String) {
        mPhoneBind.addSource(repo.phoneBind(JSON.toJSONString(snsToken), ursToken)) { mPhoneBind.value = it }
    }

    /**
     * Passes snsTokenJson through as given. The auth callbacks call it with an empty string and
     * only the URS token.
     */
    fun snsBind(typeEnum: AccountTypeEnum, snsTokenJson: String, ursToken: String) {
        mSnsBindData.addSource(repo.snsBind(typeEnum, snsTokenJson, ursToken)) { mSnsBindData.value = it }
    }

    fun querySnsBindList() {
        mSnsBindList.addSource(repo.snsBindList()) { mSnsBindList.value = it }
    }

    fun snsUnBind(typeEnum: AccountTypeEnum, snsTokenJson: String, ursToken: String) {
        mUnBindData.addSource(repo.snsUnBind(typeEnum, snsTokenJson, ursToken)) { mUnBindData.value = it }
    }

    /**
     * Precondition: verifySmsCode must have succeeded, because mSmsResponse!! throws
     * NullPointerException while it is null.
     */
    fun bindAndLoginSms() {
        mPhoneLogin.addSource(repo.phoneBindAndLogin(mSmsResponse!!.token)) { mPhoneLogin.value = it }
    }

    /**
     * Precondition: doTicketLogin must have succeeded, because mOnePassResponse is dereferenced
     * with !!.
     */
    fun bindAndLoginOnepass() {
        mPhoneLogin.addSource(repo.phoneBindAndLogin(mOnePassResponse!!.token)) { mPhoneLogin.value = it }
    }

    /**
     * Trades the code from cmAuth for a CloudMusicToken on mCMToken. exchangeCloudMusicUrsToken
     * reads that value, so it can run only after this request has posted data.
     */
    private fun getCloudMusicAccessToken(code: String) {
        mCMToken.addSource(repo.getCloudMusicAccessToken(code, openInfo.MUSIC_APP_ID, openInfo.MUSIC_APP_KEY)) {
            mCMToken.value = it
        }
    }

    /**
     * Requires mPhoneNumber to be set, since it is read directly.
     */
    fun checkCellPhoneRegister() {
        mRegisterStatus.addSource(repo.checkRegisterStatus(mPhoneNumber, mCountryCode)) { mRegisterStatus.value = it }
    }

    fun initProfile(param: Map<String, Any?>) {
        mProfileData.addSource(repo.initProfile(param)) { mProfileData.value = it }
    }

    fun checkNickName(name: String) {
        mNickNameCheckData.addSource(repo.checkName(name)) { mNickNameCheckData.value = it }
    }

    fun getPresetProfile() {
        mPresetProfile.addSource(repo.getPresetProfile()) { mPresetProfile.value = it }
    }

    /**
     * Password login. On success it stores the account, starts phoneLogin and then posts password
     * success. Failures go to URSAPISuccessCallback.onError, which maps them by API constant.
     */
    fun requestURSLogin(passwd: String) {
        URSdk.customize(object : URSAPISuccessCallback() {
            override fun onSuccess(api: URSAPI, response: Any?, tag: Any?) {
                mPasswordResponse = response as URSAccount
                phoneLogin(mPasswordResponse)
                onPwdVerifySuccess()
            }
        }).build().requestURSLogin(mPhoneNumber, passwd, LoginOptions(LoginOptions.AccountType.MOBILE))
    }

    /**
     * Reads the device number through the one-pass SDK. On error it posts false and leaves
     * mPhoneNumber as it was.
     */
    fun fetchPhoneNumber() {
        mOnePassSdk.tryGetPhoneNumber(object : Callback<String> {
            override fun onSuccess(ret: String) {
                mPhoneNumber = ret
                mNumReadData.value = true
            }

            override fun onError(code: Int, msg: String) {
                mNumReadData.value = false
            }
        })
    }

    /**
     * On success it stores the ticket and mobile number and goes straight to doTicketLogin. On
     * error it posts false on mOnePassData.
     */
    fun fetchOnePassTicket() {
        mOnePassSdk.getOnePassLoginTicket(object : Callback<OnePassLoginTicket> {
            override fun onSuccess(ret: OnePassLoginTicket) {
                mTicket = ret.ticket
                mPhoneNumber = ret.mobile
                doTicketLogin()
            }

            override fun onError(code: Int, msg: String) {
                mOnePassData.value = false
            }
        })
    }

    /**
     * Exchanges mTicket for a URS account. On success it posts true, stores the account and then
     * calls the onOnePassSuccess hook.
     */
    fun doTicketLogin() {
        mOnePassSdk.doTicketLogin(mTicket, LoginOptions(), object : Callback<URSAccount> {
            override fun onSuccess(accout: URSAccount) {
                mOnePassData.value = true
                mOnePassResponse = accout
                onOnePassSuccess()
            }

            override fun onError(code: Int, msg: String) {
                mOnePassData.value = false
            }
        })
    }

    /**
     * Open hook. By default it logs in with the one-pass account as soon as it arrives.
     */
    open fun onOnePassSuccess() {
        onePassLogin()
    }

    /**
     * Success posts true on mSmsSendData. Failure posts false there and also a failed SmsInfo
     * through onSmsVerifyFail.
     */
    fun acquireSmsCode() {
        URSdk.customize(object : URSAPISuccessCallback() {
            override fun onSuccess(api: URSAPI, response: Any?, tag: Any?) {
                mSmsSendData.value = true
            }
        }).build().aquireSmsCode(1, mPhoneNumber)
    }

    /**
     * Stores the verified account and posts success. If the server marks the number as just
     * registered (isMobileJustRegisterNow == 1), it also calls onJustRegisterSuccess.
     */
    fun verifySmsCode(code: String) {
        URSdk.customize(object : URSAPISuccessCallback() {
            override fun onSuccess(api: URSAPI, response: Any?, tag: Any?) {
                mSmsResponse = response as URSAccount
                onSmsVerifySuccess()
                if (response.isMobileJustRegisterNow == 1) {
                    onJustRegisterSuccess()
                }
            }
        }).build().vertifySmsCode(mPhoneNumber, code, null)
    }

    /**
     * Precondition: mCMToken must hold data with accessToken and openId; the !! reads throw before
     * any request starts otherwise. On success it posts auth success first, then dispatches on
     * mAuthOptType. Bind and unbind send an empty JSON string with only the URS token.
     */
    fun exchangeCloudMusicUrsToken() {
        URSdk.customize(object : URSAPISuccessCallback() {
            override fun onSuccess(api: URSAPI, response: Any?, tag: Any?) {
                mAuthData.value = AuthInfo(AccountTypeEnum.CloudMusic, true)
                val value = mCMToken.value!!.data!!
                val snsToken = SnsToken(value.unionId!!, value.accessToken!!, (response as OauthToken).token, response.username, "")
                when (mAuthOptType) {
                    AuthOptType.LOGIN -> snsLogin(AccountTypeEnum.CloudMusic, snsToken,response.token)
                    AuthOptType.BIND -> snsBind(AccountTypeEnum.CloudMusic, "", response.token)
                    AuthOptType.UNBIND -> snsUnBind(AccountTypeEnum.CloudMusic, "", response.token)
                }
            }

            // Runs the shared mapping by API constant first, then always posts a CloudMusic auth
            // failure with the SDK code.
            override fun onError(
                api: URSAPI?,
                errorType: Int,
                code: Int,
                msg: String?,
                errorDescription: Any?,
                tag: Any?
            ) {
                super.onError(api, errorType, code, msg, errorDescription, tag)
                onAuthFailed(AccountTypeEnum.CloudMusic, code)
            }
        }).build().requestExchangeMobToken(
            104, mCMToken.value!!.data!!.accessToken, mCMToken.value!!.data!!.openId
        )
    }

    /**
     * CloudMusic auth does not go through URSOauth, so the channel is reset to UNKNOWN. A new
     * AuthApi is created for the given activity on every call, and the callback is registered on it.
     */
    fun cmAuth(activity: Activity, authType: AuthOptType = AuthOptType.LOGIN) {
        mAuthOptType = authType
        mAuthChannel = AuthConfig.AuthChannel.UNKNOWN
        mAuthApi?.unregisterResultCallback()
        mAuthApi = AuthApi(activity, null)
        mAuthApi!!.registerResultCallback(object : ResultCallback<AuthResult> {
            override fun onResult(authResult: AuthResult) {
                // Status 1 is treated as success, and authResult.code must then be non-null. Any
                // other status posts failure with code 0, which getAuthErrorMsg maps to auth_fail.
                if (authResult.status == 1) {
                    getCloudMusicAccessToken(authResult.code!!)
                } else {
                    onAuthFailed(AccountTypeEnum.CloudMusic, 0)
                }
            }
        })
        // Built from the application context and MUSIC_APP_ID. callApi starts the flow with the
        // AuthApi whose callback was just registered.
        val appClient = CloudMusicApiClient(activity.applicationContext, openInfo.MUSIC_APP_ID)
        appClient.callApi(mAuthApi!!)
    }

    /**
     * Unregisters the callback and drops the AuthApi, so the view model holds no destroyed activity.
     */
    fun clearAuthApi() {
        mAuthApi?.unregisterResultCallback()
        mAuthApi = null
    }

    /**
     * Each URSOauth entry point records the operation type and channel before authorising.
     * AuthApiCallBack and onActivityResult read these later, so calling another entry point before
     * the result arrives replaces both.
     */
    fun qqUnionIdAuth(activity: Activity, authType: AuthOptType = AuthOptType.LOGIN) {
        mAuthOptType = authType
        mAuthChannel = AuthConfig.AuthChannel.QQ_UNIONID
        URSOauth.obtain().authorize(activity, AuthConfig.AuthChannel.QQ_UNIONID, mAuthCallBack)
    }

    fun qqAuth(activity: Activity, authType: AuthOptType = AuthOptType.LOGIN) {
        mAuthOptType = authType
        mAuthChannel = AuthConfig.AuthChannel.QQ
        URSOauth.obtain().authorize(activity, AuthConfig.AuthChannel.QQ, mAuthCallBack)
    }

    fun wxAuth(activity: Activity, authType: AuthOptType = AuthOptType.LOGIN) {
        mAuthOptType = authType
        mAuthChannel = AuthConfig.AuthChannel.WEIXIN
        URSOauth.obtain().authorize(activity, AuthConfig.AuthChannel.WEIXIN, mAuthCallBack)
    }

    fun sinaAuth(activity: Activity, authType: AuthOptType = AuthOptType.LOGIN) {
        mAuthOptType = authType
        mAuthChannel = AuthConfig.AuthChannel.SINAWEIBO
        URSOauth.obtain().authorize(activity, AuthConfig.AuthChannel.SINAWEIBO, mAuthCallBack)
    }

    /**
     * Must be forwarded from the host activity. It uses the channel of the most recent auth call,
     * which is UNKNOWN after cmAuth.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        URSOauth.obtain().onActivityResult(mAuthChannel, requestCode, resultCode, data)
    }

    /**
     * One shared callback for all URSOauth channels. It maps the API constant to an account type
     * and builds an SnsToken from fields read by name.
     */
    inner class AuthApiCallBack : URSAPICallback {
        override fun onSuccess(api: URSAPI, response: Any?, tag: Any?) {
            val oauthToken = response as OauthToken
            // Serialising oauthTokenObject and parsing it again yields a JSONObject, whatever type
            // the SDK returns.
            val jsonObject = JSONObject.parseObject(JSON.toJSONString(oauthToken.oauthTokenObject))

            lateinit var snsToken: SnsToken
            lateinit var authChannel: AccountTypeEnum
            when (api) {
                // Both QQ variants map to AccountTypeEnum.QQ. The app id comes from openInfo, not
                // from the response.
                AUTH_QQ, AUTH_QQ_UNIONID -> {
                    val accessToken = jsonObject.getString("accessToken")
                    val ssn = oauthToken.token
                    val token = oauthToken.username
                    val appId = openInfo.QQ_APP_ID
                    val openId = jsonObject.getString("openId")
                    snsToken = SnsToken("", accessToken, ssn, token, appId, openId)
                    authChannel = AccountTypeEnum.QQ
                }
                // WeChat supplies unionId, accessToken and openId in the parsed object.
                AUTH_WX -> {
                    val unionId = jsonObject.getString("unionId")
                    val accessToken = jsonObject.getString("accessToken")
                    val ssn = oauthToken.token
                    val token = oauthToken.username
                    val openId = jsonObject.getString("openId")
                    snsToken = SnsToken(unionId, accessToken, ssn, token, "", openId)
                    authChannel = AccountTypeEnum.Wechat
                }
                // Weibo uses the keys "uid" and "token" instead of unionId and accessToken.
                AUTH_SINA_WEIBO -> {
                    val uid = jsonObject.getString("uid")
                    val accessToken = jsonObject.getString("token")
                    val ssn = oauthToken.token
                    val token = oauthToken.username
                    snsToken = SnsToken(uid, accessToken, ssn, token, "")
                    authChannel = AccountTypeEnum.Weibo
                }
                else -> {
                }
            }
            // Auth success is posted before the login, bind or unbind request starts.
            onAuthSuccess(authChannel)

            // Login sends the full SnsToken. Bind and unbind send an empty JSON string and only
            // oauthToken.token.
            when (mAuthOptType) {
                AuthOptType.LOGIN -> snsLogin(authChannel, snsToken, oauthToken.token)
                AuthOptType.BIND -> snsBind(authChannel, "", oauthToken.token)
                AuthOptType.UNBIND -> snsUnBind(authChannel, "", oauthToken.token)
            }
        }

        override fun onError(
            api: URSAPI?,
            errorType: Int,
            code: Int,
            msg: String?,
            errorDescription: Any?,
            tag: Any?
        ) {
            // Any API outside the three handled channels is reported as UNKNOWN.
            var type = AccountTypeEnum.UNKNOWN
            when (api) {
                AUTH_QQ, AUTH_QQ_UNIONID -> {
                    type = AccountTypeEnum.QQ
                }
                AUTH_WX -> {
                    type = AccountTypeEnum.Wechat
                }
                AUTH_SINA_WEIBO -> {
                    type = AccountTypeEnum.Weibo
                }
                else -> {
                }
            }
            onAuthFailed(type, code)
        }

    }

    fun onAuthSuccess(type: AccountTypeEnum) {
        mAuthData.value = AuthInfo(type, true)
    }

    /**
     * The message comes from getAuthErrorMsg, so subclasses can change it.
     */
    fun onAuthFailed(type: AccountTypeEnum, code: Int) {
        mAuthData.value = AuthInfo(type, false, code, getAuthErrorMsg(code))
    }

    /**
     * Code 400 maps to qq_not_install for every channel; every other code, including the 0 sent by
     * cmAuth, maps to auth_fail.
     */
    open fun getAuthErrorMsg(code: Int): String {
        return if (code == 400) {
            ApplicationWrapper.getInstance().getString(R.string.qq_not_install)
        } else {
            ApplicationWrapper.getInstance().getString(R.string.auth_fail)
        }
    }


    /**
     * Open no-op hook, called from verifySmsCode when the number was registered by that
     * verification.
     */
    open fun onJustRegisterSuccess() {

    }

    fun onSmsVerifySuccess() {
        //短信验证成功
        mCodeVerifyData.value = SmsInfo(true)
    }

    /**
     * Code 413 is handled here as code_incorrect, so getSmsErrorMsg's own 413 mapping is not used
     * on this path.
     */
    fun onSmsVerifyFail(code: Int) {
        var msg: String?
        if (code == 413) {
            msg = ApplicationWrapper.getInstance().getString(R.string.code_incorrect)
        } else {
            msg = getSmsErrorMsg(code)
        }

        mCodeVerifyData.value = SmsInfo(false, code, msg)
    }

    fun onPwdVerifySuccess() {
        //密码验证成功
        mPwdVerifyData.value = SmsInfo(true)
    }

    /**
     * Code 413 is handled here as password_incorrect; other codes share the SMS error table.
     */
    fun onPwdVerifyFail(code: Int) {
        var msg: String?
        if (code == 413) {
            msg = ApplicationWrapper.getInstance().getString(R.string.password_incorrect)
        } else {
            msg = getSmsErrorMsg(code)
        }

        mPwdVerifyData.value = SmsInfo(false, code, msg)
    }

    /**
     * For example, 415 maps to request_too_frequency_tomorrow, 602 maps to account_freeze, and an
     * unlisted code such as 500 maps to unkonwn_err.
     */
    open fun getSmsErrorMsg(code: Int): String {
        val wrap = ApplicationWrapper.getInstance()
        return when (code) {
            411, 413 -> wrap.getString(R.string.request_limit)
            412, 414, 416, 419 -> wrap.getString(R.string.request_too_frequency)
            415, 417, 418 -> wrap.getString(R.string.request_too_frequency_tomorrow)
            422, 635 -> wrap.getString(R.string.account_locked)
            602 -> wrap.getString(R.string.account_freeze)
            else -> wrap.getString(R.string.unkonwn_err)
        }
    }


    /**
     * Base callback for URS requests: subclasses implement only onSuccess. Errors are routed by
     * API constant, and an unlisted API does nothing.
     */
    abstract inner class URSAPISuccessCallback : URSAPICallback {
        override fun onError(
            api: URSAPI?,
            errorType: Int,
            code: Int,
            msg: String?,
            errorDescription: Any?,
            tag: Any?
        ) {
            when (api) {
                // A failed SMS send updates two outputs: mSmsSendData becomes false, and
                // mCodeVerifyData receives a failed SmsInfo.
                AQUIRE_SMS_CODE -> {
                    mSmsSendData.value = false
                    onSmsVerifyFail(code)
                }
                VERTIFY_SMS_CODE -> {
                    onSmsVerifyFail(code)
                }

                MOBILE_LOGIN -> {
                    onPwdVerifyFail(code)
                }
                EXCHANGE_TOKEN_BY_TICKET -> {
                    onAuthFailed(AccountTypeEnum.CloudMusic, code)
                }
                else -> {
                }
            }
        }
    }

}
