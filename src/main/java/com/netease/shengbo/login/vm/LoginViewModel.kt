package com.netease.shengbo.login.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.karaoke.viewmodel.NewAbsLoginVM
import com.netease.shengbo.login.model.ProfileData
import com.netease.shengbo.login.repo.UserRepo

/**
 * The login screens' view model, shared by LoginActivity and every login fragment (activity
 * scope). Adds the app's own session steps (`sociallive/user/login`, `user/info`) to the login
 * module's flows.
 */
class LoginViewModel : NewAbsLoginVM(PartyOpenInfo()) {

    private val userRepo by lazy { UserRepo(viewModelScope) }

    /**
     * Whether a profile must be created right after the app login (third-party first logins).
     */
    var needProfileInit = false

    /**
     * "TYPE_LOGIN" (phone + code login) or "TYPE_BIND" (bind a phone after a third-party login).
     */
    var mPhoneFragmentType = TYPE_LOGIN

    private val mUserLogin = MediatorLiveData<DataSource<Any>>()
    val userLogin: LiveData<DataSource<Any>> = mUserLogin

    private val mUserProfile = MediatorLiveData<DataSource<ProfileData>>()
    val userProfile: LiveData<DataSource<ProfileData>> = mUserProfile

    private var userLoginSource: LiveData<DataSource<Any>>? = null
    private var userProfileSource: LiveData<DataSource<ProfileData>>? = null

    fun usedForBind() = mPhoneFragmentType == TYPE_BIND

    /**
     * Only the final result of a request is posted; a new request replaces the one before it.
     */
    fun userLogin() {
        userLoginSource?.let { mUserLogin.removeSource(it) }
        userLoginSource = userRepo.userLogin().also { src ->
            mUserLogin.addSource(src) { if (it.status != DataSource.Status.LOADING) mUserLogin.value = it }
        }
    }

    fun getUserProfile(userId: String?) {
        userProfileSource?.let { mUserProfile.removeSource(it) }
        userProfileSource = userRepo.getUserProfile(userId).also { src ->
            mUserProfile.addSource(src) { if (it.status != DataSource.Status.LOADING) mUserProfile.value = it }
        }
    }

    /**
     * Bind the verified phone to the third-party account and log in with it (server code 423).
     */
    fun bindAndLogin(onePass: Boolean) {
        if (onePass) bindAndLoginOnepass() else bindAndLoginSms()
    }

    companion object {
        const val TYPE_LOGIN = "TYPE_LOGIN"
        const val TYPE_BIND = "TYPE_BIND"
    }
}
