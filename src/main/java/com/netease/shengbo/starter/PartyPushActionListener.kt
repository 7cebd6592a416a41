package com.netease.shengbo.starter

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.netease.appservice.router.KRouter
import com.netease.cloudmusic.log.DebugLogUtils
import com.netease.cloudmusic.push.PushActionListener
import com.sankuai.waimai.router.core.UriRequest

/**
 * The app's side of push (PushFacade.init): a tapped notification opens the route its payload
 * carries; pass-through and arrived payloads are only logged; clearing the badge clears the app's
 * notifications.
 */
class PartyPushActionListener(private val app: Application) : PushActionListener {

    override fun onReceivePassThroughMessage(extra: String?) {
        DebugLogUtils.log(TAG, "pass through: $extra")
    }

    override fun onNotificationMessageClicked(extra: String?) {
        if (extra.isNullOrEmpty()) return
        KRouter.route(UriRequest(app, extra).setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onNotificationMessageArrived(extra: String?) {
        DebugLogUtils.log(TAG, "arrived: $extra")
    }

    override fun clearBadge() {
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    companion object {
        private const val TAG = "PartyPushActionListener"
    }
}
