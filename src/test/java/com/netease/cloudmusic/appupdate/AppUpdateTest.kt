/*
 * Drives the About screen's update button against releases published to the test backend's store.
 * The first test checks the offered version and notes, the download into the external work path,
 * the install intent and the completion notification. The second test checks the no-update toast.
 * It also checks that a release whose recorded md5 does not match the file is reported as a failed
 * download and never installed. Before each test, WorkPath's external folder is pointed at the
 * current application's folders.
 */
package com.netease.cloudmusic.appupdate

import com.netease.shengbo.host.StandInHost
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.netease.appservice.workpath.CachePath
import com.netease.appservice.workpath.DirConst
import com.netease.appservice.workpath.WorkPath
import com.netease.cloudmusic.network.waitFor
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.settings.about.AboutActivity
import com.netease.shengbo.utils.PartyUIUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.backend.ServicesHandlers
import java.io.File

/** The About screen's update button against the releases the backend stand-in publishes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class AppUpdateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store get() = StandInHost.server().store()
    /**
     * Fixed bytes (each index modulo 251), so the downloaded file can be compared byte for byte.
     */
    private val apk = ByteArray(50_000) { (it % 251).toByte() }
    @Suppress("DEPRECATION")
    private val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode

    private fun openUpdateDialog(): android.app.Dialog {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.update).performClick()
        // the check's progress dialog comes first
        return waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.updateVersionTitle) != null } }
    }

    @Before
    fun currentWorkPath() {
        // WorkPath is read once a JVM; Robolectric gives each test's application its own folders
        @Suppress("UNCHECKED_CAST")
        val paths = WorkPath::class.java.getDeclaredField("paths").apply { isAccessible = true }.get(null) as HashMap<String, CachePath>
        paths[DirConst.External] = CachePath(app.externalCacheDir!!.parent!!)
    }

    private fun notificationText(): String? = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .getNotification(1)?.extras?.getCharSequence("android.text")?.toString()

    @Test
    fun aboutButtonOffersTheNewVersionDownloadsAndInstallsIt() {
        ServicesHandlers.publishRelease(store, installed + 1, "0.0.2", "", "fixes", false, apk)
        val dialog = openUpdateDialog()
        assertEquals(app.getString(R.string.updateTitle, "0.0.2"), dialog.findViewById<TextView>(R.id.updateVersionTitle).text.toString())
        assertEquals("fixes", dialog.findViewById<TextView>(R.id.updateVersionContent).text.toString())

        dialog.findViewById<View>(R.id.updateVersionBtn).performClick()
        // Waits for the ACTION_VIEW intent that the finished download starts; any other started
        // activity is passed over.
        val install = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is handed out by content URI from the app's file provider authority.
        assertEquals(PartyUIUtils.provider, install.data!!.authority)
        // The saved file carries the version as its suffix; single fails if there are none or
        // several.
        val file = File(WorkPath.get(DirConst.External)).listFiles()!!.single { it.name.endsWith("_0.0.2.apk") }
        assertArrayEquals(apk, file.readBytes())
        assertEquals(app.getString(R.string.updateDownComplete), notificationText())
    }

    @Test
    fun noNewerVersionSaysSoAndAWrongMd5IsNotInstalled() {
        ServicesHandlers.publishRelease(store, installed, "0.0.1", "", "", false, apk)
        Robolectric.buildActivity(AboutActivity::class.java).setup().get().findViewById<View>(R.id.update).performClick()
        // The same version as installed produces only the toast.
        waitFor { StandInHost.lastToast()?.takeIf { it == app.getString(R.string.noNewVersionHint) } }

        ServicesHandlers.publishRelease(store, installed + 2, "0.0.3", "", "", false, apk)
        (store.table(ServicesHandlers.TABLE)["release"] as JSONObject)["md5"] = "0".repeat(32)
        openUpdateDialog().findViewById<View>(R.id.updateVersionBtn).performClick()
        waitFor { notificationText()?.takeIf { it == app.getString(R.string.downloadFail) } }
        // No install intent may follow a failed digest check.
        assertNull(shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW })
    }
}
