/*
 * Base for the login screens' fragments: it inflates a data-binding layout chosen by the subclass
 * and ties every fragment to the one LoginViewModel held by the host activity, so all screens and
 * the activity share its state. The sign-in chain runs through its observers. A successful
 * userLogin either initialises the profile or fetches it, and a successful mProfileData result is
 * followed by that fetch. A successful userProfile saves the session, binds the push account and
 * sets mLoginSuccess, which sends the app to MainActivity. Failures of userLogin and userProfile
 * are shown as toasts.
 */
package com.netease.shengbo.login.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.common.framework2.base.CommonFragment
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.push.IPushService
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.karaoke.LoginSession
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.login.vm.LoginViewModel
import com.netease.shengbo.profile.session.Session

abstract class BaseLoginFragment<BIND : ViewDataBinding> : CommonFragment() {

    lateinit var binding: BIND

    /**
     * Assigned in onActivityCreated, which runs after onViewCreated has already called initViews,
     * so overrides of initViews must not read it; click handlers that run later may.
     */
    lateinit var viewModel: LoginViewModel

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before observe, which dereferences the lateinit viewModel.
        initViewModel()
        observe()
    }

    private fun initViewModel() {
        activity?.let {
            // Scoped to the activity, so every login fragment and LoginActivity receive the same
            // instance and its flags.
            viewModel = ViewModelProviders.of(it).get(LoginViewModel::class.java)
        }
    }

    open fun initViews() {
    }

    open fun observe() {
        viewModel.mLoginSuccess.observe(this, Observer {
            if (it) {
                jumpToMainPage()
            }
        })
        viewModel.userProfile.observe(this, Observer {
            if (it.status == DataSource.Status.SUCCESS) {
                it.data?.userProfile?.let { profile ->
                    Session.saveProfile(profile)
                    ServiceFacade.get(IPushService::class.java).setUserAccount(Session.getUserId())
                }
                viewModel.mLoginSuccess.value = true
            } else {
                ToastHelper.showToast(it.message)
            }
        })
        viewModel.userLogin.observe(this, Observer {
            if (it.status == DataSource.Status.SUCCESS) {
                // needProfileInit comes from the button that started the login; when true, the
                // profile is first initialised with an empty gender, and the fetch is then
                // triggered by the mProfileData observer below.
                if (viewModel.needProfileInit) {
                    viewModel.initProfile(mapOf("gender" to ""))
                } else {
                    viewModel.getUserProfile(LoginSession.getUserId())
                }
            } else {
                ToastHelper.showToast(it.message)
            }
        })
        viewModel.mProfileData.observe(this, Observer {
            if (it.status == DataSource.Status.SUCCESS && viewModel.needProfileInit) {
                viewModel.getUserProfile(LoginSession.getUserId())
            }
        })
    }

    fun jumpToProfilePage() {
        (activity as? LoginActivity)?.switchToProfile()
    }

    fun jumpToMainPage() {
        // Every added login fragment observes the same success, so only the first one goes on.
        if (activity?.isFinishing == true) return
        startActivity(Intent(activity, MainActivity::class.java))
        // Finishing removes the login activity so it is not left beneath MainActivity.
        activity?.finish()
    }

    fun jumpToPhoneLogin() {
        (activity as? LoginActivity)?.switchToPhoneLogin()
    }

    fun jumpToMainLogin() {
        (activity as? LoginActivity)?.onBackPressed()
    }

    fun loginSuccess() {
        // Skips the profile steps: the mLoginSuccess observers react as if the whole chain had
        // succeeded.
        viewModel.mLoginSuccess.value = true
    }
}
