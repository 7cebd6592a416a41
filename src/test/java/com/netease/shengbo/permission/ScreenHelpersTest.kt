/*
 * Exercises helpers under the room screens using bare activities. The record-audio flow is driven
 * through Robolectric's permission shadows: the test reads the request, answers it with
 * onRequestPermissionsResult and counts onSuccess calls. Background tracking is timed on the main
 * looper's clock. The log-panel row, the device-id demo and the heap-dump message are each run
 * once and must not fail.
 */
package com.netease.shengbo.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.netease.cloudmusic.appground.AppGroundListener
import com.netease.cloudmusic.appground.IAppGroundManager
import com.netease.cloudmusic.common.ServiceFacade
import com.net.isc.Tools
import com.netease.cloudmusic.log.panel.issue.PanelActivity
import com.netease.cloudmusic.log.tracker.WriterThread
import com.netease.cloudmusic.log.panel.issue.PanelAdapter
import com.netease.cloudmusic.log.panel.issue.meta.Issue
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.idle
import com.netease.shengbo.live.room.OnPermissionCallback
import com.netease.shengbo.starter.AppStartUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Helpers the room screens stand on: the record-audio permission dialog (asked before taking a
 * seat) and the app's foreground/background tracking; the log panel's and the device-id demo's screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class ScreenHelpersTest {

    @Test
    fun recordAudioIsAskedForADenialTellsTheUserAndAGrantIsReported() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Counts onSuccess calls across both activities and the final launch, so each step can
        // check its exact total.
        var granted = 0
        val callback = object : OnPermissionCallback {
            override fun onSuccess() {
                granted++
            }
        }

        // Launching asks the activity for the permission; idle lets the dialog fragment run its
        // request.
        PermissionDialogFragment.launch(activity, callback)
        idle()
        val asked = shadowOf(activity).lastRequestedPermission
        // Exactly one permission is requested: RECORD_AUDIO.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // a plain denial (the system may ask again) tells the user and reports nothing
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(activity.getString(R.string.permission_hasNoAudioPermission), StandInHost.lastToast())
        assertEquals(0, granted)
        // After the denial the dialog fragment is removed from the activity.
        assertTrue(activity.supportFragmentManager.fragments.none { it is PermissionDialogFragment })

        // granted at the system prompt (a new screen: results above bypassed the activity's own dispatch,
        // which would refuse a second request): reported once, and the dialog goes
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Rationale false here so the grant path is not mixed with the denial handling above.
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false)
        PermissionDialogFragment.launch(screen, callback)
        idle()
        val again = shadowOf(screen).lastRequestedPermission
        // Granting at the application level makes later permission checks on any activity see the
        // grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        // The grant is reported once; the denial above added nothing.
        assertEquals(1, granted)
        assertTrue(screen.supportFragmentManager.fragments.none { it is PermissionDialogFragment })

        // once granted, no dialog is needed
        PermissionDialogFragment.launch(activity, callback)
        // The permission is now held, so launch calls onSuccess at once without a dialog or idle,
        // raising the count to 2.
        assertEquals(2, granted)
    }

    @Test
    fun leavingEveryScreenSendsTheAppToTheBackgroundAndReturningBringsItBack() {
        val events = mutableListOf<String>()
        // The app's foreground/background manager, looked up through ServiceFacade.
        val ground = ServiceFacade.get(IAppGroundManager::class.java)
        ground.addAppGroundListener(object : AppGroundListener {
            override fun onAppForeground(toActivity: Activity?) {
                events.add("foreground")
            }

            override fun onAppBackground(fromActivity: Activity?) {
                events.add("background")
            }
        })
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        screen.pause().stop()
        // Half a second after the only screen stops, the app is not yet in the background; after a
        // further second it is, so the switch waits somewhere between 0.5 and 1.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(ground.isBackground)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ground.isBackground)

        screen.start().resume()
        idle()
        assertFalse(ground.isBackground)
        // Returning yields foreground right after the background event.
        assertEquals(listOf("background", "foreground"), events.takeLast(2))
    }

    /**
     * A minimal Issue: two frames are the same when their values are equal, and the content is the
     * value's text.
     */
    private class SlowFrame(text: String) : Issue<Any>(1, text) {
        override fun isSame(other: Issue<Any>) = other.value == value
        override fun toContent() = value.toString()
    }

    @Test
    fun anIssueRowOpensTheIssuePanel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A row created against a plain parent with view type 0, then bound to a frame.
        val row = PanelAdapter().onCreateViewHolder(FrameLayout(activity), 0)
        row.bind(SlowFrame("slow frame"))
        row.itemView.performClick()
        // The click started PanelActivity; building it from that intent checks the panel stays
        // open with what the row sends.
        val panel = Robolectric.buildActivity(PanelActivity::class.java, StandInHost.nextStarted(PanelActivity::class.java)).setup().get()
        assertFalse(panel.isFinishing)
    }

    @Test
    fun theDeviceIdDemoShowsItsText() {
        val demo = Robolectric.buildActivity(com.net.isc.MainActivity::class.java).setup().get()
        assertNotNull(demo.findViewById<TextView>(R.id.txt))
        // its size helper scales sp up on a dense screen
        RuntimeEnvironment.setQualifiers("xhdpi")
        // xhdpi has density 2, so 10 sp gives 20 pixels at the default font scale.
        assertEquals(20, Tools.getPixelBySp(RuntimeEnvironment.getApplication(), 10))
    }

    @Test
    fun aHeapDumpLeavesTheWriterRunning() {
        AppStartUtils.mainProcessWithPermissions(RuntimeEnvironment.getApplication()) // the work folders
        // The message is then handled directly; the test passes if handling it throws nothing.
        val writer = WriterThread.getInstance().handler
        // handled on the test thread, as the writer thread would
        writer.handleMessage(Message.obtain(writer, WriterThread.WriterHandler.MSG_DUMP_HPROF, Any()))
    }
}
