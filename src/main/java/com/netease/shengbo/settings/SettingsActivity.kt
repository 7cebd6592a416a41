/*
 * Shows the settings screen: onCreate builds the row list, hands it to a SettingsAdapter and
 * attaches that adapter to the RecyclerView. Taps come back through one listener that switches on
 * the row's type code. About, Account and Dev rows are routed to their local screens, and an Exit
 * row asks for confirmation before logging out.
 */
package com.netease.shengbo.settings

import android.os.Bundle

import com.afollestad.materialdialogs.MaterialDialog
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.bottom.DialogHelper
import com.netease.shengbo.databinding.ActivitySettingsBinding
import com.netease.shengbo.login.ui.LoginActivity
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriRequest

import android.view.View

/**
 * Registers this activity with the router under scheme shengbo, host ns and path local/settings.
 */
@RouterUri(scheme = "shengbo", host = "ns", path = ["local/settings"], priority = 1)
class SettingsActivity : PartyActivityBase() {

    lateinit var binding: ActivitySettingsBinding
    lateinit var adapter: SettingsAdapter

    private val itemClickListener = object : OnItemClickListener<SettingsInfo> {
        override fun onClick(view: View, position: Int, any: SettingsInfo) {
            // Black, Help and Holder rows match no branch, so tapping them does nothing.
            when (any.type) {
                SettingsType.About -> {
                    KRouter.route(UriRequest(this@SettingsActivity,
                        RouterConst.getUri(listOf("local/about"))))
                }
                SettingsType.Account -> {
                    KRouter.route(UriRequest(this@SettingsActivity,
                        RouterConst.getUri(listOf("local/account"))))
                }
                SettingsType.Exit -> {
                    // The dialog is not cancelable, so back or an outside tap cannot close it;
                    // only a button can, and autoDismiss closes it after either button.
                    DialogHelper.getBasicBuilder(this@SettingsActivity)
                        .title(R.string.settings_logoutTitle)
                        .content(R.string.settings_logoutContent)
                        .positiveText(R.string.settings_logoutConfirm)
                        .negativeText(R.string.cancel)
                        .cancelable(false)
                        .autoDismiss(true)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog?) {
                                super.onPositive(dialog)
                                LoginActivity.logout(this@SettingsActivity)
                                // Closes settings after logging out; choosing cancel leaves the
                                // screen open.
                                finish()
                            }
                        })
                        .build().show()
                }
                // The Dev row is only built in debug builds, so this branch is only reached there.
                SettingsType.Dev -> {
                    KRouter.route(UriRequest(this@SettingsActivity,
                        RouterConst.getUri(listOf("local/dev"))))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        adapter = SettingsAdapter(itemClickListener)
        binding.recyclerView.adapter = adapter
        // The list is built once per creation, using this activity to read the row titles from
        // resources.
        adapter.setItems(generateSettingsList(this))
        setContentView(binding.root)
        setTitle(R.string.settings_name)
    }

}
