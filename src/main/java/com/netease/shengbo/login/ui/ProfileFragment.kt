/*
 * Collects a gender choice, submits it through viewModel.initProfile(), and logs the user in once
 * mProfileData reports success with code 200. The radio group listener enables commit as soon as
 * either gender button is checked. On commit, any state other than male checked is sent as Female.
 * Every other result is shown as a toast with its message.
 */
package com.netease.shengbo.login.ui

import androidx.lifecycle.Observer

import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.databinding.ProfileFragmentBinding
import com.netease.shengbo.profile.Profile

class ProfileFragment : BaseLoginFragment<ProfileFragmentBinding>() {

    override fun getLayoutId() = R.layout.profile_fragment

    override fun initViews() {
        super.initViews()
        binding.rgProfileGender.setOnCheckedChangeListener { _, checkedId ->
            binding.btnProfileCommit.isEnabled = binding.rbProfileMale.isChecked or binding.rbProfileFemale.isChecked
        }

        binding.btnProfileCommit.setOnClickListener {
            val params = mutableMapOf<String, Any>()
            params["gender"] = if (binding.rbProfileMale.isChecked) Profile.Gender.Male else Profile.Gender.Female

            viewModel.initProfile(params)

        }

    }

    override fun observe() {
        super.observe()
        viewModel.mProfileData.observe(this, Observer {

            if (it.status == DataSource.Status.SUCCESS) {
                val data = it.data
                // A success that carries null data or a code other than 200 is handled as a
                // failure and only shows a toast.
                if (data != null && data.code == 200){
                    viewModel.userLogin()
                }else{
                    ToastHelper.showToast(it.message)
                }
            } else {
                ToastHelper.showToast(it.message)
            }
        })
    }

}
