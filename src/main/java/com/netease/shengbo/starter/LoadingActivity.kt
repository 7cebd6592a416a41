/*
 * The launch screen: it hosts the shared launcher flow and routes the user onward when that flow
 * finishes. onCreate adds a CommonLauncherDelegator fragment, which drives the privacy and
 * permission steps through the IPermissionLogicHandler hooks here. getUIHelper supplies the
 * dialogs, getDelayLoader supplies the application's deferred loading, and isFirstOpen supplies
 * the first-launch flag. When doAfterRequestPermission runs, the user goes to home or to login,
 * the first-open flag is cleared, and this activity finishes.
 */
package com.netease.shengbo.starter

import android.os.Bundle
import android.os.Parcelable
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.common.framework2.loading.CommonLauncherActivityUIHelperBase
import com.netease.cloudmusic.common.framework2.loading.CommonLauncherDelegator
import com.netease.cloudmusic.common.framework2.loading.IDelayLoader
import com.netease.cloudmusic.common.framework2.loading.IPermissionLogicHandler
import com.netease.cloudmusic.core.CoreUtils
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.profile.session.Session
import com.netease.shengbo.settings.PartyPreference
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriRequest

@RouterUri(scheme = "shengbo", host = "ns", path = ["loading/main"], priority = 1)
class LoadingActivity : PartyActivityBase(), IPermissionLogicHandler {

    override fun doAfterRequestPrivacy() {
        super.doAfterRequestPrivacy()
    }

    override fun doAfterRequestPermission() {
        if (isLogin()) {
            // An outside request deferred by ExternalInterceptor goes on to the home screen, which routes it.
            KRouter.route(UriRequest(this, RouterConst.getUri(listOf("main/home")))
                .putExtra(RouterConst.EXTERNAL_URI_REQUEST, intent.getParcelableExtra<Parcelable>(RouterConst.EXTERNAL_URI_REQUEST)))
        } else {
            KRouter.route(UriRequest(this, RouterConst.getUri(listOf("login/main"))))
        }
        // Cleared only after routing, so every later launch reads isFirstOpen as false.
        PartyPreference.set("firstOpenApp", false)
        finish()
    }

    /**
     * The default of true means a missing key counts as a first open.
     */
    override fun isFirstOpen() = PartyPreference.get("firstOpenApp", true)

    override fun exitApp() {
        finish()
    }

    override fun getDelayLoader(): IDelayLoader {
        return PartyApplication.instance
    }

    override fun getUIHelper(): CommonLauncherActivityUIHelperBase {
        return LauncherUIHelper(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)

        // commitAllowingStateLoss avoids an IllegalStateException if the state was already saved.
        // The cost is that the add may be lost when the activity is restored.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, CommonLauncherDelegator(this))
            .commitAllowingStateLoss()
    }

    /**
     * Both the core login flag and Session must report logged in. If either one is false, the user
     * is sent to the login screen.
     */
    private fun isLogin() = CoreUtils.isUserLogin() && Session.isLogin()
}
