/*
 * Hosts the app's three main tabs in a view pager and registers itself as the router's main
 * context. onCreate binds and logs in to IM, makes the status bar transparent, builds the pager
 * and tab titles, then replays any router request stored in the launching intent. onNewIntent
 * replays one from a later intent, and activity results are passed on to the attached fragments.
 */
package com.netease.shengbo.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.ui.ColorTabLayout
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.immersive.PartyImmersiveConfig
import com.netease.shengbo.maintab.MainTabFragment
import com.netease.shengbo.maintab.widget.viewpager.CommonViewPager
import com.netease.shengbo.message.ui.MessageTabFragment
import com.netease.shengbo.profile.info.ProfileInfoFragment
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriRequest

/**
 * Makes this activity the router target for scheme shengbo, host ns and path main/home, at
 * priority 1.
 */
@RouterUri(
    host = "ns",
    path = ["main/home"],
    scheme = "shengbo",
    priority = 1
)
class MainActivity : PartyActivityBase() {


    override fun createImmersiveConfig(): PartyImmersiveConfig {
        val config = super.createImmersiveConfig()
        // Drops the base toolbar and keeps the rest of the parent's immersive settings.
        config.needToolbar = false
        return config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)
        // logout unbinds the app's IM callback: a new login binds it again
        PartyIM.bindService()
        PartyIM.login()

        // 设置状态栏透明
        immersiveHelper.transparentStatusBar(true)
        initViews()
        handleExternalUri(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleExternalUri(intent)
    }

    private fun initViews() {
        findViewById<CommonViewPager>(R.id.vp_home).adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int {
                    return 3
                }

                // Pages are built by position: 0 is the main tab, 1 is messages, and any other
                // index is the profile, which with a count of 3 means only index 2.
                override fun getItem(pos: Int): Fragment {
                    return when (pos) {
                        0 -> MainTabFragment()
                        1 -> MessageTabFragment()
                        else -> ProfileInfoFragment()
                    }
                }
            }

        findViewById<CommonViewPager>(R.id.vp_home).setPagingEnabled(false)
        findViewById<ColorTabLayout>(R.id.tl_home).setupWithViewPager(
            findViewById(R.id.vp_home)
        )

        // Titles follow the same index order as getItem, so tab i names page i; the loop runs over
        // the tabs present after linking.
        for (i in 0 until findViewById<ColorTabLayout>(R.id.tl_home).tabCount) {
            findViewById<ColorTabLayout>(R.id.tl_home).getTabAt(i)?.apply {
                this.text = when (i) {
                    0 -> "首页"
                    1 -> "消息"
                    else -> "我的"
                }
            }
        }
    }

    private fun handleExternalUri(intent: Intent?) {
        if (intent != null) {
            // ExternalInterceptor defers an outside request as this Parcelable extra; it is routed again from here.
            intent.getParcelableExtra<UriRequest>(RouterConst.EXTERNAL_URI_REQUEST)?.let {
                // Removing the extra first means a later pass over the same intent, such as after
                // recreation, will not route the request twice.
                intent.removeExtra(RouterConst.EXTERNAL_URI_REQUEST)
                // The request is routed with this activity as its context.
                it.context = this
                KRouter.route(it)
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // 为KRouter加上主context
        KRouter.attachMainContext(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val list = this.supportFragmentManager.fragments
        if (null != list) {
            // Each non-null attached fragment receives every result, whatever request code it
            // carries.
            for (f in list) {
                f?.onActivityResult(requestCode,resultCode,data)
            }
        }
    }
}
