/*
 * Drives room sharing through the real share sheet under the start application. openSheet
 * publishes a room detail in RoomViewModel, opens the sheet over a bare RoomHost and returns it.
 * share taps an item, and startRelay builds the ShareTransferActivity that the tap started,
 * keeping its controller in relay. Platform apps are faked by installing packages, and results are
 * injected as broadcasts or touches on the relay, then read back as toasts.
 */
package com.netease.cloudmusic.share

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.share.framework.IShareService
import com.netease.cloudmusic.share.framework.ShareContent
import com.netease.cloudmusic.share.framework.ShareTransferActivity
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.await
import com.netease.shengbo.host.StandInHost.idle
import com.netease.shengbo.live.room.ShareAndSettingsDialog
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.room.meta.RoomInfo
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.webview.config.H5Config
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.mm.opensdk.utils.ILog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** Stands for the live room's activity, which opens the share sheet. */
class RoomHost : PartyActivityBase() {
    /**
     * An empty FrameLayout is enough content, since the sheet is a dialog fragment held by this
     * activity's fragment manager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}

/**
 * Sharing a live room from the room's share sheet: IShareService (set up at start) -> ShareTransferActivity
 * -> the platform's SDK, and the result back to the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class ShareJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private var relay: ActivityController<ShareTransferActivity>? = null

    @After
    fun tearDown() {
        // The room detail is reached through the class rather than an instance, so it outlives
        // each test's activities and is cleared here.
        RoomViewModel.roomDetail.value = null
        idle()
    }

    /**
     * Registers a package signed with the 16 bytes 0 to 15, so the app counts as installed; the
     * WeChat SDK's signature check rejects it, as the first test asserts.
     */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        @Suppress("DEPRECATION")
        signatures = arrayOf(Signature(ByteArray(16) { it.toByte() }))
    })

    /** Opens the sheet the way the room's "more" button does, for room 1001. */
    private fun openSheet(): ShareAndSettingsDialog {
        val detail = RoomDetail(RoomInfo("Evening songs").apply { liveRoomNo = 1001; notice = "come and sing" })
        // The detail is published in RoomViewModel as well as passed in the sheet's bundle.
        RoomViewModel.roomDetail.value = detail
        val room = Robolectric.buildActivity(RoomHost::class.java).setup().get()
        launchDialog(room, ShareAndSettingsDialog::class.java, ShareAndSettingsDialog.newBundle(detail))
        idle()
        return room.supportFragmentManager.fragments.filterIsInstance<ShareAndSettingsDialog>().single()
    }

    /** Taps a share item (0 fans, 1 QQ, 2 moments, 3 WeChat, 4 QZone) and starts the relay it opens. */
    private fun share(sheet: ShareAndSettingsDialog, item: Int): ShareTransferActivity {
        // The item is picked by child position, so this relies on all five items being laid out as
        // children of the list.
        sheet.dialog!!.findViewById<RecyclerView>(R.id.shareList).getChildAt(item).findViewById<View>(R.id.item_pic).performClick()
        idle()
        return startRelay()
    }

    private fun startRelay(): ShareTransferActivity {
        // StandInHost.nextStarted supplies the intent the tap started; the controller is kept in
        // relay so that a later step can touch the activity.
        relay = Robolectric.buildActivity(ShareTransferActivity::class.java, StandInHost.nextStarted(ShareTransferActivity::class.java)).setup()
        return relay!!.get()
    }

    @Test
    fun shareRoomToWeChatReachesTheSdkAndShowsWeChatsAnswer() {
        // The share page address comes from the H5 table that the app loads from the server, so
        // the test waits until it points at an /h5/ path.
        await("H5 table") { H5Config.get("share").contains("/h5/") }
        install("com.tencent.mm")
        val sdkLog = mutableListOf<String>()
        // Every log level of the WeChat SDK goes into sdkLog, the test's only view of what the SDK
        // did.
        com.tencent.mm.opensdk.utils.Log.setLogImpl(object : ILog {
            override fun v(tag: String, msg: String) { sdkLog += msg }
            override fun d(tag: String, msg: String) { sdkLog += msg }
            override fun i(tag: String, msg: String) { sdkLog += msg }
            override fun w(tag: String, msg: String) { sdkLog += msg }
            override fun e(tag: String, msg: String) { sdkLog += msg }
        })

        val sheet = openSheet()
        val relay = share(sheet, 3)
        val content = relay.intent.getSerializableExtra("EXTRA_SERIALIZABLE_SHARE_CONTENT") as ShareContent
        assertTrue(content.webpageUrl, content.webpageUrl.startsWith("${H5Config.get("share")}?liveRoomNo=1001&shareuserid="))
        assertTrue(URL(content.webpageUrl).readText().contains("房间 1001"))
        // the request reaches the WeChat SDK, which hands it only to a WeChat signed by Tencent
        await("WeChat request") { sdkLog.any { it.contains("sendReq") } }
        assertTrue(sdkLog.toString(), sdkLog.any { it.contains("signature check failed") })

        // WeChat's answer, as WXEntryActivity relays it
        relay.sendBroadcast(Intent(ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER).setPackage(app.packageName)
            .putExtra("EXTRA_INT_SHARE_RESULT", 0))
        // With result code 0 the relay shows the success toast and finishes, as the next two
        // asserts check.
        idle()
        assertEquals("分享成功", StandInHost.lastToast())
        assertTrue(relay.isFinishing)
    }

    @Test
    fun shareResultsReachTheSheet() {
        val sheet = openSheet()
        // WeChat missing: the platform's own message, nothing is sent
        share(sheet, 3)
        // The expected text is the platform-not-installed string filled with WeChat's platform
        // name.
        await("not installed: " + StandInHost.lastToast()) { StandInHost.lastToast() == app.getString(com.netease.cloudmusic.core.ishare.R.string.platformNotInstall, app.getString(com.netease.cloudmusic.core.R.string.platform_wx)) }
        // a touch on the relay cancels
        relay!!.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle()
        assertEquals("分享取消", StandInHost.lastToast())
        // QQ answers with an error: failed
        install("com.tencent.mobileqq")
        val qq = share(sheet, 1)
        // QQ's answer arrives asynchronously, so the failure toast is awaited instead of being
        // read after idle.
        await("QQ answer") { StandInHost.lastToast() == "分享失败" }
        assertTrue(qq.isFinishing)
    }

    @Test
    fun weiboGetsTheServersShortLink() {
        val host = Robolectric.buildActivity(RoomHost::class.java).setup().get()
        val long = "http://${StandInHost.server().domain()}/h5/room?liveRoomNo=7"
        ServiceFacade.get(IShareService::class.java).share(host, "Weibo", ShareContent().apply {
            type = 3; title = "Evening songs"; desc = "join me $long"; webpageUrl = long
        })
        idle()
        startRelay()
        await("Weibo message") { WbShareHandler.getLastMessage() != null }
        val text = WbShareHandler.getLastMessage().textObject.text
        // The sent text keeps the desc prefix, and the long link must have been replaced by the
        // server's short link under /h5/s/.
        val short = text.removePrefix("join me ")
        assertTrue(text, short.contains("/h5/s/"))
        val conn = URL(short).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header can be compared with the
        // long link.
        conn.instanceFollowRedirects = false
        assertEquals(302, conn.responseCode)
        assertEquals(long, conn.getHeaderField("Location"))
    }
}
