/*
 * Drives phone sign-in or phone binding through a fixed chain of view-model calls, with the mode
 * chosen by viewModel.usedForBind(). Tapping the button verifies the SMS code. A successful check
 * starts bindPhone() or phoneSmsLogin(), and the mPhoneLogin and mPhoneBind observers then route
 * to the profile page or to userLogin(). Text watchers on the two input fields enable the get-code
 * and submit controls only when the entered lengths match. Errors from each step are shown in
 * tvLoginErrorMsg, and the phone number is copied into viewModel.mPhoneNumber before each request
 * that uses the field.
 */
package com.netease.shengbo.login.ui

import android.text.Editable
import android.text.TextUtils

import androidx.lifecycle.Observer

import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.cloudmusic.utils.UIUtil
import com.netease.karaoke.UserStatus
import com.netease.shengbo.R
import com.netease.shengbo.databinding.PhoneLoginFragmentBinding
import com.netease.shengbo.login.ui.widget.TextChangeListener

class PhoneLoginFragment : BaseLoginFragment<PhoneLoginFragmentBinding>() {

    override fun getLayoutId() = R.layout.phone_login_fragment

    override fun observe() {
        super.observe()
        // The labels are set once here, so one layout serves both the bind mode and the login
        // mode.
        if (viewModel.usedForBind()) {
            binding.btnPhoneLogin.text = getString(R.string.bind)
            binding.tvPhoneLoginTitle.text = getString(R.string.phone_bind)
        } else {
            binding.btnPhoneLogin.text = getString(R.string.login)
            binding.tvPhoneLoginTitle.text = getString(R.string.phone_login)
        }

        // Only a verified code moves on to the bind or login request; a failure with an empty
        // message leaves the screen unchanged.
        viewModel.mCodeVerifyData.observe(this, Observer {
            if (it.success) {
                if (viewModel.usedForBind()) {
                    viewModel.bindPhone()
                } else {
                    viewModel.phoneSmsLogin()
                }
            } else if (!TextUtils.isEmpty(it.msg)) {
                binding.tvLoginErrorMsg.text = getString(R.string.login_error, it.msg)
            }
        })

        viewModel.mPhoneLogin.observe(this, Observer {
            if (it.status == DataSource.Status.SUCCESS) {
                // The server status is compared against UserStatus ordinals, so the enum's order
                // must stay in step with the values returned; null data matches no branch and does
                // nothing.
                when (it.data?.status) {
                    UserStatus.WAIT_INIT.ordinal -> {
                        jumpToProfilePage()
                    }
                    UserStatus.NORMAL.ordinal -> {
                        viewModel.userLogin()
                    }
                    UserStatus.LOG_OFF.ordinal -> {
                    }
                }

            } else if (it.status == DataSource.Status.ERROR && !TextUtils.isEmpty(it.message)) {
                binding.tvLoginErrorMsg.text = getString(R.string.login_error, it.message)
            }
        })

        viewModel.mPhoneBind.observe(this, Observer {
            if (it.status == DataSource.Status.SUCCESS) {
                // Response codes other than the three listed fall through with no action and no
                // error text.
                when (it.data?.code) {
                    422 -> {
                        binding.tvLoginErrorMsg.text = getString(R.string.bind_error)
                    }
                    423 -> {
                        viewModel.bindAndLogin(false)
                    }
                    200 -> {
                        // A null status goes to the else branch; only a WAIT_INIT status leaves
                        // needProfileInit as it was before userLogin() runs.
                        it.data?.data?.status.let {status->
                            if (status == UserStatus.WAIT_INIT.ordinal){
                                viewModel.userLogin()
                            }else{
                                viewModel.needProfileInit = false
                                viewModel.userLogin()
                            }
                        }
                    }
                }
            } else if (it.status == DataSource.Status.ERROR && !TextUtils.isEmpty(it.message)) {
                binding.tvLoginErrorMsg.text = getString(R.string.login_error, it.message)
            }
        })

        viewModel.mSmsSendData.observe(this, Observer {
            if (it) {
                ToastHelper.showToast(getString(R.string.code_send))
            }
        })
    }

    override fun initViews() {
        super.initViews()

        binding.etPhoneNumber.setPhoneTextWatcher(object : TextChangeListener {
            override fun afterTextChanged(s: Editable?) {
                // The get-code control depends only on the raw text reaching 13 characters, while
                // the submit button also needs a 6-character code.
                binding.etPhoneCode.setGetCodeEnabled(s.toString().length == 13)
                binding.btnPhoneLogin.isEnabled =
                    s.toString().length == 13 && binding.etPhoneCode.getCode().length == 6
            }
        })

        binding.etPhoneCode.setCodeTextWatcher(object : TextChangeListener {
            override fun afterTextChanged(s: Editable?) {
                // Here the number is checked through getPhoneNumber() at 11 characters, not
                // through the raw text checked for 13 in the phone watcher.
                binding.btnPhoneLogin.isEnabled =
                    s.toString().length == 6 && binding.etPhoneNumber.getPhoneNumber().length == 11
            }

            override fun onClick() {
                super.onClick()
                // Stored before acquireSmsCode() so the view model holds the number currently in
                // the field.
                viewModel.mPhoneNumber = binding.etPhoneNumber.getPhoneNumber()
                viewModel.acquireSmsCode()
            }
        })

        binding.btnPhoneLogin.setOnClickListener {
            viewModel.mPhoneNumber = binding.etPhoneNumber.getPhoneNumber()
            // The result arrives through mCodeVerifyData, whose observer in observe() continues
            // the bind or login chain.
            viewModel.verifySmsCode(binding.etPhoneCode.getCode())
            UIUtil.hideKeyboard(activity)
        }

        binding.ivPhoneLoginBack.setOnClickListener {
            jumpToMainLogin()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the code field's timer whenever the fragment is stopped.
        binding.etPhoneCode.cancelTimer()
    }

}
