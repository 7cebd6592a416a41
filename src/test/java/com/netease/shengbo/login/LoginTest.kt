/*
 * Drives LoginActivity under Robolectric through its phone-code, account-binding, browser-fallback
 * and skip paths. Each test checks the resulting toasts, texts, started intents, Session state and
 * the records in the server store that StandInHost returns. Each test builds its own screen with
 * loginScreen and walks it forward with enterPhoneAndCode. Between steps, StandInHost.await polls
 * until the next page or result is shown, so asserts never read a screen that has not yet changed.
 */
package com.netease.shengbo.login

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.netease.cloudmusic.core.CoreUtils
import com.netease.loginapi.URSdk
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.login.ui.LoginActivity
import com.netease.shengbo.profile.session.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Login: the login screen's phone path and the session it leaves behind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class LoginTest {

    /**
     * A getter, not a stored value, so every access asks StandInHost for its current server
     * instead of keeping one from construction.
     */
    private val server get() = StandInHost.server()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The agreement box is set before any login button is pressed. The default true lets tests
     * reach the login flows, and false is used to check the refusal toast.
     */
    private fun loginScreen(agree: Boolean = true): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<CheckBox>(R.id.cb_login_agreement).isChecked = agree
        return activity
    }

    /** Types the phone, asks for a code, types the code the URS stand-in sent and taps the login/bind button. */
    private fun enterPhoneAndCode(activity: LoginActivity, phone: String, code: (String) -> String = { it }) {
        // The entry button switches pages, so this waits until the phone field exists and is
        // shown; the null-safe call keeps the check false while the field is not yet in the
        // layout.
        StandInHost.await("phone page") { activity.findViewById<View?>(R.id.et_phone_login)?.isShown == true }
        activity.findViewById<EditText>(R.id.et_phone_login).setText(phone)
        activity.findViewById<View>(R.id.tv_code_get).performClick()
        // Idling lets the code request finish, so that URSdk has a code recorded for this phone;
        // the !! fails the test if none was sent.
        StandInHost.idle()
        // The code lambda defaults to the identity, and the wrong-code test passes one that
        // changes the code before it is typed.
        activity.findViewById<EditText>(R.id.et_code_input).setText(code(URSdk.peekSmsCode(phone)!!))
        activity.findViewById<View>(R.id.btn_phone_login).performClick()
    }

    @Test
    fun phoneLoginWithSmsCodeAsksGenderOnceThenOpensHome() {
        // With the agreement unchecked, pressing the phone entry must only raise the
        // confirm_login_agreement toast.
        val activity = loginScreen(agree = false)
        activity.findViewById<View>(R.id.tv_login_phone).performClick()
        assertEquals(activity.getString(R.string.confirm_login_agreement), StandInHost.lastToast())

        activity.findViewById<CheckBox>(R.id.cb_login_agreement).isChecked = true
        activity.findViewById<View>(R.id.tv_login_phone).performClick()
        enterPhoneAndCode(activity, "13800000011")

        StandInHost.await("gender page") { activity.findViewById<View?>(R.id.rb_profile_female)?.isShown == true }
        activity.findViewById<RadioButton>(R.id.rb_profile_female).isChecked = true
        activity.findViewById<View>(R.id.btn_profile_commit).performClick()
        StandInHost.await("home") { activity.isFinishing }

        // The first activity started after the gender page closes must be MainActivity.
        assertEquals(MainActivity::class.java.name, StandInHost.nextStarted().component!!.className)
        assertTrue(CoreUtils.isUserLogin())
        val profile = Session.getProfile()!!
        // Picking the female radio button must store gender 2 in the profile.
        assertEquals(2, profile.gender)
        // The session's nickname must match the one the server stored for that user id.
        assertEquals(server.store().user(profile.userId).nickname, profile.nickname)
    }

    @Test
    fun wechatAccountWithoutPhoneBindsOneThenOpensHome() {
        val activity = loginScreen()
        activity.findViewById<View>(R.id.iv_login_wechat).performClick()
        enterPhoneAndCode(activity, "13800000014")
        // Entering through the iv_login_wechat button reuses the phone page, but its title must
        // read phone_bind.
        assertEquals(activity.getString(R.string.phone_bind), activity.findViewById<TextView>(R.id.tv_phone_login_title).text.toString())
        StandInHost.await("home") { activity.isFinishing }

        val user = server.store().user(Session.getUserId())
        assertTrue(user.hasMobile)
        // After binding, the user must have both a login key starting "sns:2:" and the key
        // "phone:yd_13800000014", and both must resolve to the same user.
        assertTrue(server.store().loginKeys(user).any { it.startsWith("sns:2:") })
        assertEquals(user, server.store().userOfLogin("phone:yd_13800000014"))
    }

    @Test
    fun bindingAPhoneOfAnotherAccountRefusesOrJoinsThatAccount() {
        // Seeds two phone accounts: the first is already linked to an "sns:3:" login, and the
        // second has only its phone.
        val taken = server.store().userForLogin("phone:yd_13800000016").apply { hasMobile = true; status = 1 }
        server.store().linkLogin("sns:3:someoneElse", taken)
        val owner = server.store().userForLogin("phone:yd_13800000015").apply { hasMobile = true; status = 1 }
        val activity = loginScreen()
        activity.findViewById<View>(R.id.iv_login_qq).performClick()

        // 422: that account has its own QQ already
        enterPhoneAndCode(activity, "13800000016")
        // Waits for any error text before comparing it, since the bind answer arrives after the
        // click.
        StandInHost.await("bind error") { activity.findViewById<TextView>(R.id.tv_login_error_msg).text.isNotEmpty() }
        assertEquals(activity.getString(R.string.bind_error), activity.findViewById<TextView>(R.id.tv_login_error_msg).text.toString())

        // 423: bind-and-login joins this QQ to the phone's account and signs into it
        enterPhoneAndCode(activity, "13800000015")
        StandInHost.await("home") { activity.isFinishing }
        // The session must now belong to the pre-existing owner account, not to a new user, and
        // that account gains the "sns:3:" key.
        assertEquals(owner.userId, Session.getUserId())
        assertTrue(server.store().loginKeys(owner).any { it.startsWith("sns:3:") })
    }

    @Test
    fun cloudMusicWithoutTheAppOpensItsDownloadPageAndSkipGoesHome() {
        // Registers an activity that handles http VIEW intents, so the download link can resolve
        // and be started; without it, nextStarted would have no intent to return.
        val browser = ComponentName("org.example.browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
        val activity = loginScreen()
        activity.findViewById<View>(R.id.iv_login_music).performClick()
        assertEquals(app.getString(R.string.install_cloud_music), StandInHost.lastToast())
        // The started intent must carry an http download URL, checked only by its prefix.
        assertTrue(StandInHost.nextStarted().dataString!!.startsWith("http://music.163.com/download?appId="))

        activity.findViewById<View>(R.id.tv_skip_login).performClick()
        assertEquals(MainActivity::class.java.name, StandInHost.nextStarted().component!!.className)
    }

    @Test
    fun wrongCodeShowsTheErrorAndKeepsTheUserSignedOut() {
        val activity = loginScreen()
        activity.findViewById<View>(R.id.tv_login_phone).performClick()
        // Adds one to the sent code modulo a million and pads it to six digits, so "123456"
        // becomes "123457" and "999999" becomes "000000". The typed code therefore differs from
        // the sent one for any six-digit code.
        enterPhoneAndCode(activity, "13800000012") { ((it.toInt() + 1) % 1_000_000).toString().padStart(6, '0') }
        // Lets the verification answer arrive before the error text is read.
        StandInHost.idle()

        val error = activity.findViewById<TextView>(R.id.tv_login_error_msg).text.toString()
        // Checks containment rather than equality, passing the full text as the failure message.
        assertTrue(error, error.contains(activity.getString(R.string.code_incorrect)))
        // A failed code must not create a user for that phone.
        assertNull(server.store().userOfLogin("phone:yd_13800000012"))
    }

    @Test
    fun sessionIsKeptAcrossRestartsAndASecondLoginIsTheSameUser() {
        // signIn returns the id of the signed-in user, which must be the one stored under the
        // phone's login key.
        val userId = StandInHost.signIn("13800000013")
        assertEquals(userId, server.store().userOfLogin("phone:yd_13800000013").userId)
        // a second login of the same phone signs into the same user
        assertEquals(userId, StandInHost.signIn("13800000013"))

        // Session.getUserId() must still give the same id after Session.clear().
        Session.clear()
        assertEquals(userId, Session.getUserId())
    }
}
