package com.netease.cloudmusic.push

import android.content.Intent
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.network.waitFor
import com.netease.shengbo.AppStart
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.settings.about.AboutActivity
import com.netease.shengbo.starter.PartyPushActionListener
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import standin.backend.ServicesHandlers

/** Push from the app's start: the vendor's token reaches the server; a tapped notification opens its route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class PushTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startRegistersTheDeviceTokenAndATappedNotificationOpensItsRoute() {
        val service = ServiceFacade.get(IPushService::class.java)
        // no vendor phone here: the default client
        assertEquals("xiaomi", service.deviceTokenType)
        // Registration reaches the store from another thread, so the store is polled; firstOrNull
        // gives null on an empty store, which keeps waitFor looping.
        val device = waitFor { ServicesHandlers.devices(AppStart.StartApplication.sServer.store()).values.firstOrNull() }
        assertEquals("xiaomi", device.getString("type"))

        app.sendBroadcast(Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.packageName)
            .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_CLICKED)
            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, MiPushMessage().apply { content = "shengbo://ns/local/about" }))
        val opened = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(AboutActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun signingInTiesTheRegisteredDeviceToTheUser() {
        val devices = ServicesHandlers.devices(AppStart.StartApplication.sServer.store())
        assertEquals(0L, waitFor { devices.values.firstOrNull() }.getLongValue("userId"))

        val me = StandInHost.signIn()
        // The probe stays null until the entry under the manager's current token carries the
        // signed-in id, so that same token must have been re-bound to the user.
        waitFor { devices[PushManager.getInstance().deviceToken]?.takeIf { it.getLongValue("userId") == me } }
    }

    @Test
    fun theVendorSdkFollowsThePhoneMaker() {
        val listener = PartyPushActionListener(app)
        for ((maker, type) in listOf("vivo" to "vivo", "OPPO" to "oppo", "Xiaomi" to "xiaomi")) {
            ShadowBuild.setManufacturer(maker)
            PushManager.getInstance().init(app, listener)
            // The maker is the failure message, so a failing run names the manufacturer whose SDK
            // choice was wrong.
            assertEquals(maker, type, PushManager.getInstance().deviceTokenType)
        }
    }
}
