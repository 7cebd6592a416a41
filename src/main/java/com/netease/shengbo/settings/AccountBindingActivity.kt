/*
 * Runs the account binding screen, where the user links or unlinks WeChat, Weibo and QQ logins and
 * can open the account cancellation web page. Each platform click goes to the activity-scoped view
 * model, which picks bind or unbind from the list of bindings it already holds. Three LiveData
 * streams come back. The bind list drives the layout's data binding variables. Bind and unbind
 * results are folded back into that list, so the rows refresh without a new query. Failures show a
 * toast.
 */
package com.netease.shengbo.settings

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.appservice.router.KRouter
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.karaoke.AccountTypeEnum
import com.netease.shengbo.BR
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.databinding.ActivityAccountBindingBinding
import com.netease.shengbo.immersive.PartyImmersiveConfig
import com.netease.shengbo.webview.config.H5Config
import com.sankuai.waimai.router.annotation.RouterUri

@RouterUri(scheme = "shengbo", host = "ns", path = ["local/account"], priority = 1)
class AccountBindingActivity : PartyActivityBase() {
    private lateinit var binding: ActivityAccountBindingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders scopes the instance to this activity, so the lookup in
        // onActivityResult reaches the same view model and its auth state.
        val viewmodel = ViewModelProviders.of(this).get(AccountBindingVM::class.java)
        binding = ActivityAccountBindingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setTitle(R.string.settings_account)
        binding.unregisterAccount.setOnClickListener {
            KRouter.routeInternal(this, H5Config.get("cancelaccount_html"))
        }
        binding.wechat.setOnClickListener {
            viewmodel.wxAuth(this)
        }
        binding.weibo.setOnClickListener {
            viewmodel.weiboAuth(this)
        }
        binding.qq.setOnClickListener {
            viewmodel.qqAuth(this)
        }

        // Only a SUCCESS result touches the views; loading and error states leave the rows as they
        // were. The three rows are set visible only after a list has loaded once.
        viewmodel.mSnsBindList.observe(this, Observer {
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    // data binding variable ids of the layout's bind info variables; a type no
                    // longer listed (unbound) shows the add-bind label again
                    listOf(BR.wechat, BR.weibo, BR.qq).forEach { id -> binding.setVariable(id, null) }
                    // A null data list leaves all three variables cleared. Entries of any other
                    // type are ignored.
                    it.data?.forEach { bindInfo ->
                        when (bindInfo.type) {
                            AccountTypeEnum.Wechat.type -> {
                                binding.setVariable(BR.wechat, bindInfo)
                            }
                            AccountTypeEnum.Weibo.type -> {
                                binding.setVariable(BR.weibo, bindInfo)
                            }
                            AccountTypeEnum.QQ.type -> {
                                binding.setVariable(BR.qq, bindInfo)
                            }
                            else -> {
                            }
                        }
                    }
                    binding.wechat.visibility = View.VISIBLE
                    binding.weibo.visibility = View.VISIBLE
                    binding.qq.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        })
        // The query starts after the list observer is registered, and the answer arrives through
        // mSnsBindList above.
        viewmodel.querySnsBindList()

        // A successful bind carries the bound platform type. onBind appends it to mSnsBindList,
        // which runs the list observer and marks that row as bound.
        viewmodel.mSnsBindData.observe(this, Observer {
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    viewmodel.onBind(it.data)
                }
                DataSource.Status.ERROR -> {
                    ToastHelper.showToast("绑定失败")
                }
                else -> {
                }
            }
        })
        // A successful unbind carries the platform type. onUnBind removes its entries from the
        // list, so the list observer clears that row back to the add-bind label.
        viewmodel.mUnBindData.observe(this, Observer {
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    viewmodel.onUnBind(it.data)
                }
                DataSource.Status.ERROR -> {
                    ToastHelper.showToast("解绑失败")
                }
                else -> {
                }
            }
        })
    }

    /**
     * QQ and Weibo answer through activity results, which the view model hands to URSOauth.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Looked up again rather than kept in a field; the provider hands back the instance
        // created in onCreate.
        ViewModelProviders.of(this).get(AccountBindingVM::class.java).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Starts from the base config and only swaps the status bar and toolbar backgrounds to plain
     * white.
     */
    override fun createImmersiveConfig(): PartyImmersiveConfig {
        val config = super.createImmersiveConfig()
        config.statusBarBackgroundDrawable = ColorDrawable(Color.WHITE)
        config.toolbarBackgroundDrawable = ColorDrawable(Color.WHITE)
        return config
    }
}
