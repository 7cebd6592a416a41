/*
 * First login screen: one click listener serves the phone, third-party and skip buttons, and sets
 * the shared view model's flags that later steps of the login chain read.
 */
package com.netease.shengbo.login.ui

import android.view.View
import com.netease.cloudmusic.utils.StateListFactory
import com.netease.cloudmusic.utils.ToastHelper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LoginMainFragmentBinding

/**
 * 登录 fragment
 */
class LoginFragment : BaseLoginFragment<LoginMainFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.login_main_fragment

    override fun initViews() {
        super.initViews()
        binding.clickListener = onclickListener
        // Replaces the agreement checkbox's drawable with a state list built from the selected and
        // unselected vector icons.
        binding.cbLoginAgreement.buttonDrawable =
            StateListFactory.createStateListDrawable(
                VectorDrawableCompat.create(resources, R.drawable.ic_login_selected, null),
                VectorDrawableCompat.create(resources, R.drawable.ic_login_unselected, null)
            )
    }

    override fun observe() {
        super.observe()
    }

    private val onclickListener = View.OnClickListener {
        // Every button, skip included, stays inert until the agreement box is checked, and a toast
        // asks for it instead.
        if (!binding.cbLoginAgreement.isChecked) {
            ToastHelper.showToast(R.string.confirm_login_agreement)
            return@OnClickListener
        }
        when (it.id) {
            R.id.tv_login_phone -> {
                // Phone login never needs profile initialisation and opens the phone screen in
                // login mode rather than binding mode.
                viewModel.needProfileInit = false
                viewModel.mPhoneFragmentType = "TYPE_LOGIN"
                jumpToPhoneLogin()
            }

            R.id.iv_login_wechat -> {
                // Third-party logins start with needProfileInit true; LoginActivity clears it once
                // the account's status turns out not to be WAIT_INIT.
                viewModel.needProfileInit = true
                wechatLogin()
            }

            R.id.iv_login_qq -> {
                viewModel.needProfileInit = true
                qqLogin()
            }

            R.id.iv_login_music -> {
                viewModel.needProfileInit = true
                musicLogin()
            }

            R.id.tv_skip_login -> {
                // Goes to MainActivity without any sign-in.
                jumpToMainPage()
            }
        }
    }

    /**
     * A detached fragment has no activity, so the click then does nothing.
     */
    private fun wechatLogin() {
        activity?.let {
            viewModel.wxAuth(it)
        }
    }

    private fun qqLogin() {
        activity?.let {
            viewModel.qqUnionIdAuth(it)
        }
    }

    private fun musicLogin() {
        activity?.let {
            viewModel.cmAuth(it)
        }
    }
}
