/*
 * Checks the app as its manifest starts it. Most tests set no application in @Config, so the
 * application is PartyApplication, as the first test asserts. Routing is checked through
 * KRouter.routeInternal and through KRouter.route with a third argument. For the local sayhello
 * path, 2 starts nothing and 3 starts the screen. For a profile link, 1 leaves the request
 * parcelled inside LoadingActivity. The launcher's privacy dialog is checked both ways, and
 * MainActivity's tabs and floating room window are checked on newly built activities. One test
 * uses AppStart.StartApplication to carry an outside link through the launcher and home to its
 * screen.
 */
package com.netease.shengbo.starter

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.common.framework2.loading.InitPermissionUtils
import com.netease.cloudmusic.core.iimage.IImage
import com.netease.cloudmusic.core.router.IRouter
import com.netease.cloudmusic.network.NetworkFacade
import com.netease.cloudmusic.ui.ColorTabLayout
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.idle
import com.netease.shengbo.host.StandInHost.nextStarted
import com.netease.shengbo.login.ui.LoginActivity
import com.netease.shengbo.message.hello.ui.SayHelloActivity
import com.netease.shengbo.profile.info.ProfileActivity
import com.netease.shengbo.ui.floatWindow.FloatWindowManager
import com.netease.shengbo.webview.EmbedBrowserActivity
import com.sankuai.waimai.router.core.UriRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The app as the manifest starts it: PartyApplication's start-up, the router, the launcher gate, the home
 * shell and the floating room window.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    /**
     * A getter, so each test reads the application Robolectric created for that run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startUpRegistersWhatTheScreensLookUp() {
        // Start-up has to leave the network facade and the router, image and "compatInvoke"
        // services in place, since each lookup must be non-null.
        assertTrue(app is PartyApplication)
        assertNotNull(NetworkFacade.getInstance())
        assertNotNull(ServiceFacade.get(IRouter::class.java))
        assertNotNull(ServiceFacade.get(IImage::class.java))
        assertNotNull(ServiceFacade.get("compatInvoke"))
    }

    @Test
    fun routesReachTheirScreensWithTypedExtras() {
        // The userId query value arrives as a long extra, 5L, not a string. The intent also
        // carries FLAG_ACTIVITY_REORDER_TO_FRONT.
        KRouter.routeInternal(app, "shengbo://ns/profile?userId=5")
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(5L, profile.getLongExtra("userId", 0))
        assertTrue(profile.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)

        // a web link without a half-screen style opens the in-app browser
        KRouter.routeInternal(app, "https://example.org/page")
        val web = nextStarted()
        assertEquals(EmbedBrowserActivity::class.java.name, web.component!!.className)
        // The link is placed in the intent's action, not its data; the browser tests in
        // WebViewJobsTest build their intents the same way.
        assertEquals("https://example.org/page", web.action)
    }

    @Test
    fun inAppOnlyRouteRefusesLessTrustedSources() {
        // With 2, no activity is started at all. The same path with 3 opens SayHelloActivity.
        KRouter.route(app, "shengbo://ns/local/sayhello", 2)
        assertNull(shadowOf(app).nextStartedActivity)

        KRouter.route(app, "shengbo://ns/local/sayhello", 3)
        assertEquals(SayHelloActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun outsideLinkWaitsBehindTheLauncherWhileHomeIsNotRunning() {
        // Home has not been started in this test, so the link only starts LoadingActivity. The
        // request is parcelled under RouterConst.EXTERNAL_URI_REQUEST with the full URI, and
        // nothing is started after it.
        KRouter.route(app, "shengbo://ns/profile?userId=7", 1)
        val loading = nextStarted()
        assertEquals(LoadingActivity::class.java.name, loading.component!!.className)
        val deferred = loading.getParcelableExtra<UriRequest>(RouterConst.EXTERNAL_URI_REQUEST)
        assertEquals("shengbo://ns/profile?userId=7", deferred!!.uri.toString())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    @Config(application = AppStart.StartApplication::class)
    fun outsideLinkOpensAfterTheLauncherAndHome() {
        StandInHost.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the system hands the link to the manifest's activity for it
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("shengbo://ns/profile?userId=9"))
        // The entry activity is taken from resolving the VIEW intent against the manifest, so the
        // test follows whichever activity is declared for the scheme. It is then built with the
        // link as its intent.
        val entry = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity::class.java), link).setup()

        // That entry activity starts LoadingActivity. Building it from the started intent and
        // accepting the dialog leads, after idling, to a MainActivity intent.
        Robolectric.buildActivity(LoadingActivity::class.java, nextStarted()).setup()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        val home = nextStarted()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // the phone's task list (Robolectric keeps none): home is the root of the app's task
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(
            ActivityManager.RunningTaskInfo().apply { baseActivity = home.component }))
        // Built from the home intent while the task list names home as its task root, MainActivity
        // goes on to open the profile deferred from the link, with userId 9 as a long.
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()

        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(9L, profile.getLongExtra("userId", 0))
        LoginActivity.logout(main) // the session outlives the test: the others start signed out
    }

    @Test
    fun decliningPrivacyLeavesTheApp() {
        // The latest dialog after setup is the privacy dialog; its negative button finishes
        // LoadingActivity once the main looper has idled.
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val privacy = ShadowDialog.getLatestDialog() as MaterialDialog
        privacy.getActionButton(DialogAction.NEGATIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun acceptingPrivacyWithPermissionsOpensLoginWhenSignedOut() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val privacy = ShadowDialog.getLatestDialog() as MaterialDialog
        // Accepting, with the three permissions already granted and nobody signed in, starts
        // LoginActivity. It also finishes the launcher and leaves InitPermissionUtils reporting
        // start-up as complete.
        privacy.getActionButton(DialogAction.POSITIVE).performClick()
        idle()

        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(InitPermissionUtils.isStartupComplete())
    }

    @Test
    fun homeShowsThreeTabsThatSwitchPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<ColorTabLayout>(R.id.tl_home)
        val pager = activity.findViewById<ViewPager>(R.id.vp_home)
        assertEquals(3, tabs.tabCount)
        // Tab titles are compared in their order in the layout, as the tabs show them.
        assertEquals(listOf("首页", "消息", "我的"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })

        // Clicking the third tab's own view moves the pager to index 2 once the looper has idled.
        tabs.getTabAt(2)!!.view.performClick()
        idle()
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun openRoomShowsTheFloatingWindowOnOtherScreens() {
        val before = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A MainActivity built before enableFloatWindow has no R.id.room_float_window view; one
        // built after the call has it.
        assertNull(before.findViewById<View>(R.id.room_float_window))

        FloatWindowManager.getInstance().enableFloatWindow()
        val after = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(after.findViewById<View>(R.id.room_float_window))
    }
}
