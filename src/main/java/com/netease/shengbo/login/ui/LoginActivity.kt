/*
 * Hosts the login screens in one container and handles the part of the sign-in flow that follows a
 * third-party authorization. It creates the shared LoginViewModel in onCreate, and the fragments
 * get this same instance. Its observers turn an SNS login result into a userLogin call or a switch
 * to the phone-binding screen, and turn a cloud-music token into a token exchange. Screens are
 * added through the fragment manager's back stack, with fragmentStack pushed alongside and popped
 * on Back. The companion's logout clears the session from any activity and, in the main process,
 * restarts the app at this screen.
 */
package com.netease.shengbo.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.KServiceFacade
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.inim.INimService
import com.netease.cloudmusic.network.INetworkService
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.cloudmusic.utils.UIUtil
import com.netease.karaoke.LoginSession
import com.netease.karaoke.UserStatus
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.immersive.PartyImmersiveConfig
import com.netease.shengbo.login.vm.LoginViewModel
import com.netease.shengbo.profile.session.Session
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriRequest
import java.util.Stack

/**
 * 登录 activity
 */
@RouterUri(scheme = "shengbo", host = "ns", path = ["login/main"], priority = 1)
class LoginActivity : PartyActivityBase() {

    private lateinit var viewModel: LoginViewModel

    /**
     * Holds each fragment as it is shown: pushed on every switch and popped only when Back leaves
     * a screen.
     */
    private val fragmentStack = Stack<Fragment>()

    override fun createImmersiveConfig(): PartyImmersiveConfig {
        return super.createImmersiveConfig().apply {
            needToolbar = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        immersiveHelper.transparentStatusBar(true)
        // Fragments asking the activity's provider get this same instance, so flags such as
        // needProfileInit and mPhoneFragmentType set here are read there.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        observe()

        // On recreation the restored LoginFragment is found by its tag, so a second copy is not
        // added.
        showLoginFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is handed to the view model.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    private fun observe() {
        viewModel.mSnsLogin.observe(this, Observer {
            if (it.status == DataSource.Status.SUCCESS) {
                // A result with no data counts as having no mobile, since null == true is false.
                if (it.data?.hasMobile == true) {
                    // Any status but WAIT_INIT clears needProfileInit, so the base fragment
                    // fetches the profile at once; a WAIT_INIT account keeps the flag set by the
                    // login button, so its profile is initialised first.
                    if (it.data?.status != UserStatus.WAIT_INIT.ordinal) {
                        //登录成功，直接到首页
                        viewModel.needProfileInit = false
                        viewModel.userLogin()
                    } else {
                        viewModel.userLogin()
                    }
                } else {
                    //跳转到绑定手机号页面
                    viewModel.mPhoneFragmentType = "TYPE_BIND"
                    switchToPhoneLogin()
                }
            } else {
                ToastHelper.showToast(it.message)
            }
        })
        viewModel.mCMToken.observe(this, Observer {
            if (it.status == DataSource.Status.SUCCESS) {
                // A failed token result produces no toast from this observer.
                viewModel.exchangeCloudMusicUrsToken()
            }
        })
        viewModel.mAuthData.observe(this, Observer {
            // Only failed authorizations show their msg.
            if (!it.success) {
                ToastHelper.showToast(it.msg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearAuthApi()
    }

    override fun finish() {
        super.finish()
        // Hides the soft keyboard after finishing so it does not stay open over the next screen.
        UIUtil.hideKeyboard(this)
    }

    fun switchToPhoneLogin() {
        val tag = PhoneLoginFragment::class.simpleName
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        var fg = supportFragmentManager.findFragmentByTag(tag)
        if (fg == null) {
            fg = PhoneLoginFragment()
            addFragment(fragmentTransaction, fg, tag)
        } else if (fg.isHidden) {
            fragmentTransaction.show(fg).commit()
        }
        // Pushed in every case, including when the fragment was found already visible and nothing
        // was committed.
        fragmentStack.push(fg)
    }

    fun switchToProfile() {
        val tag = ProfileFragment::class.simpleName
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        var fg = supportFragmentManager.findFragmentByTag(tag)
        if (fg == null) {
            fg = ProfileFragment()
            addFragment(fragmentTransaction, fg, tag)
        } else if (fg.isHidden) {
            showFragment(fragmentTransaction, fg)
        }
        fragmentStack.push(fg)
    }

    override fun onBackPressed() {
        // LoginFragment is itself a back-stack entry, so at a count of one a pop would leave an
        // empty container and the activity finishes instead. With the login and phone screens
        // added the count is 2, and Back pops the phone screen and fragmentStack together.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
            fragmentStack.pop()
        }
    }

    private fun showLoginFragment() {
        val tag = LoginFragment::class.simpleName
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        var fg = supportFragmentManager.findFragmentByTag(tag)
        if (fg == null) {
            fg = LoginFragment()
            addFragment(fragmentTransaction, fg, tag)
        } else if (fg.isHidden) {
            showFragment(fragmentTransaction, fg)
        }
        fragmentStack.push(fg)
    }

    private fun showFragment(fragmentTransaction: FragmentTransaction, fg: Fragment) {
        // commit throws IllegalStateException once the activity has saved its state; such a
        // failure is printed and the fragment stays hidden.
        try {
            fragmentTransaction.show(fg).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addFragment(
        fragmentTransaction: FragmentTransaction,
        fg: Fragment,
        tag: String?
    ) {
        try {
            // Every screen, the first included, is added on top of the previous one rather than
            // replacing it, and recorded in the back stack so Back removes it.
            fragmentTransaction.add(R.id.login_container, fg, tag)
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Usable from any activity: clears the IM login, the stored user id, the session and the
         * MUSIC_U cookie in every process.
         */
        fun logout(act: Activity) {
            PartyIM.loginOut()
            LoginSession.saveUserId("")
            Session.logout()
            KServiceFacade.get(INetworkService::class.java)
                .expireCookie("MUSIC_U")
            // Only the main process logs out of INimService, unbinds IM and routes to login/main,
            // the path this activity registers. CLEAR_TASK with NEW_TASK drops every activity of
            // the task, so the login screen starts alone.
            if (ApplicationWrapper.getInstance().isMainProcess) {
                KServiceFacade.get(INimService::class.java)
                    .logout()
                PartyIM.unbindService()
                KRouter.route(
                    UriRequest(
                        act,
                        RouterConst.getUri(listOf("login/main"))
                    ).setIntentFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
            }
        }
    }
}
