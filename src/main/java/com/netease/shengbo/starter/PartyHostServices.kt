package com.netease.shengbo.starter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.appservice.statistic.plain.PartyStatisticUtils
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.core.CoreUtils
import com.netease.cloudmusic.core.jsbridge.IJSBridgeService
import com.netease.cloudmusic.service.AbsDialogBtnCallback
import com.netease.cloudmusic.service.IPlayliveService
import com.netease.cloudmusic.service.api.ICompatReverseInvokeService
import com.netease.cloudmusic.service.api.IStatisticService
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.bottom.DialogHelper
import com.netease.shengbo.login.ui.LoginActivity
import com.netease.shengbo.webview.EmbedBrowserActivity
import com.sankuai.waimai.router.core.UriRequest
import java.io.IOException

/*
 * The services the app itself provides to the shared modules, registered by AppStartUtils under the names
 * those modules look up ("compatInvoke", "playlive", "statistic", IJSBridgeService).
 */

/**
 * "compatInvoke": the app's way of telling the user about errors and of sending them to sign in again.
 */
class PartyCompatReverseInvokeService : ICompatReverseInvokeService {

    override fun disposeCommonError(throwable: Throwable?, context: Context?) {
        CoreUtils.disposeCommonError(throwable, context)
    }

    override fun isNoNetworkException(throwable: Throwable?): Boolean = throwable is IOException

    override fun showToast(resId: Int) {
        ToastHelper.showToast(resId)
    }

    override fun showToast(text: String?) {
        ToastHelper.showToast(text)
    }

    override fun gotoReLogin(context: Context?, reason: Int) {
        KRouter.route(
            UriRequest(context ?: ApplicationWrapper.getInstance(), RouterConst.getUri(listOf("login/main")))
                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * The app has no anonymous sign-in that could supply a cookie: a request without one goes as it is.
     */
    override fun noCookieIntercept(url: String?) {
    }

    /**
     * The app offers no carrier data plans.
     */
    override fun fetchDataPackage() {
    }
}

/**
 * "playlive": the app's own screens and dialogs that the shared modules open.
 */
class PartyPlayliveService : IPlayliveService {

    override fun getNotifyIcon(): Int = R.drawable.start_notify_icon

    override fun launchWebview(context: Context?, url: String?, extras: Bundle?) {
        EmbedBrowserActivity.launch(context, url)
    }

    /**
     * Signs out from the home screen, which then opens the login screen.
     */
    override fun quitLogin(reason: Int) {
        (KRouter.getMainContext() as? Activity)?.let { LoginActivity.logout(it) }
    }

    override fun showDialog(activity: Activity?, title: CharSequence?, message: CharSequence?, positiveTextId: Int,
                            negativeTextId: Int, callback: AbsDialogBtnCallback?) {
        DialogHelper.materialDialog(activity, title, message, positiveTextId, negativeTextId, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                callback?.onPositiveClick(dialog)
            }

            override fun onNegative(dialog: MaterialDialog) {
                callback?.onNegativeClick(dialog)
            }
        })
    }

    /**
     * The maker's wallet SDK is not part of the app: nothing is paid (PayManager reports the payment failed).
     */
    override fun nepay(payUrl: String?, activity: Activity?, orderId: Long, outerAccountId: String?): Any? = null
}

/**
 * "statistic": events of the shared modules go to the app's statistics.
 */
class PartyStatisticService : IStatisticService {
    override fun log3(action: String, vararg kv: Any?) {
        PartyStatisticUtils.log3(action, *kv)
    }
}

class PartyJSBridgeService : IJSBridgeService {
    override fun getAppName(): String = ApplicationWrapper.getInstance().getString(R.string.app_name)
}
