/*
 * Exercises SettingsActivity against the server behind StandInHost. It covers the exit row,
 * confirmed through its MaterialDialog, and the account row's WeChat bind and unbind toggle, which
 * is checked both on screen and in the store's login keys. It also covers the about and developer
 * rows, including the developer page's enter-room dialog. Each test builds a fresh screen with
 * settings() and reads results from the next started intent, from the session or from the store.
 */
package com.netease.shengbo.settings

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.cloudmusic.core.CoreUtils
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.home.meta.LiveData
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.nextStarted
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.login.ui.LoginActivity
import com.netease.shengbo.profile.session.Session
import com.netease.shengbo.settings.about.AboutActivity
import com.netease.shengbo.settings.developer.DeveloperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Settings: its rows, logout, account binding and the developer page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class SettingsTest {

    /**
     * A getter, so each use asks StandInHost.server() for its store again instead of holding one
     * store in a field.
     */
    private val store get() = StandInHost.server().store()

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun exitAfterConfirmingSignsOutAndOpensLoginOnAClearedTask() {
        StandInHost.signIn("13800000021")
        val activity = settings()
        StandInHost.clickText(activity.window.decorView, activity.getString(R.string.settings_exit))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        StandInHost.idle()

        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Masking the flags to these two keeps any other flags on the intent out of the check,
        // while still requiring both to be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
            login.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        assertTrue(activity.isFinishing)
        // Both the app's Session and CoreUtils must report that nobody is signed in after exit.
        assertFalse(Session.isLogin())
        assertFalse(CoreUtils.isUserLogin())
    }

    @Test
    fun accountBindingBindsThenUnbindsWechat() {
        // signIn returns the user id, and store.user turns it into the store record whose login
        // keys are checked below.
        val user = store.user(StandInHost.signIn("13800000022"))
        val settings = settings()
        StandInHost.clickText(settings.window.decorView, settings.getString(R.string.settings_account))
        val binding = StandInHost.started<AccountBindingActivity>().get()
        val wechat = binding.findViewById<TextView>(R.id.wechat)
        StandInHost.await("bound accounts") { wechat.isShown }

        // The same row both binds and unbinds. After the first click its text becomes
        // R.string.binded and the store gains a login key starting with "sns:2:". After the second
        // click the text returns to R.string.plusbind and no such key is left.
        wechat.performClick()
        StandInHost.await("wechat bound") { wechat.text.toString() == binding.getString(R.string.binded) }
        assertTrue(store.loginKeys(user).any { it.startsWith("sns:2:") })
        wechat.performClick()
        StandInHost.await("wechat unbound") { wechat.text.toString() == binding.getString(R.string.plusbind) }
        assertTrue(store.loginKeys(user).none { it.startsWith("sns:2:") })
    }

    @Test
    fun aboutAndDeveloperRowsOpenTheirPagesAndTheDeveloperPageEntersARoom() {
        val activity = settings()
        StandInHost.clickText(activity.window.decorView, activity.getString(R.string.settings_about))
        // The about row is checked only by the class name of the activity it starts; the developer
        // page is then obtained through StandInHost.started.
        assertEquals(AboutActivity::class.java.name, nextStarted().component!!.className)
        StandInHost.clickText(activity.window.decorView, activity.getString(R.string.developer_name))
        val dev = StandInHost.started<DeveloperActivity>().get()

        StandInHost.clickText(dev.window.decorView, dev.getString(R.string.developer_enterLive))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        (dialog.customView as EditText).setText("100421")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        val room = nextStarted()
        assertEquals(PartyLiveActivity::class.java.name, room.component!!.className)
        assertEquals(LiveData(100421), (room.getSerializableExtra(PartyLiveActivity.EXTRA_ENTER_LIVE) as EnterLive).infos[0])
    }
}
