package com.netease.shengbo.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.netease.appservice.router.KRouter
import com.netease.cloudmusic.core.CoreUtils
import com.netease.karaoke.AccountTypeEnum
import com.netease.karaoke.SnsToken
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.login.ui.LoginActivity
import com.netease.shengbo.login.ui.ProfileFragment
import com.netease.shengbo.login.vm.LoginViewModel
import com.netease.shengbo.profile.session.Session
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer
import standin.backend.Store

/**
 * For tests booted with `@Config(application = AppStart.StartApplication::class)`: the backend stand-in,
 * and a signed-in user made through the app's own login screen (LoginActivity, its phone login fragment
 * and view model) with the URS stand-in's token for the phone.
 */
object StandInHost {

    fun server(): BackendServer = AppStart.StartApplication.sServer

    /** Another account of the stand-in with its own session (what its own app would hold), calling the backend over HTTP. */
    open class Account(login: String) {
        val user: Store.User = server().store().userForLogin(login)
        private val session = server().store().openSession(user)

        /** POSTs [path] with this account's session; the answer's envelope, failing on a code other than 200. */
        fun ok(path: String, vararg params: Pair<String, Any>): JSONObject {
            val conn = URL("http://${server().domain()}/api/$path").openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Cookie", "MUSIC_U=$session")
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.outputStream.use { out ->
                out.write(params.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second.toString(), "UTF-8") }.toByteArray())
            }
            val answer = JSON.parseObject(conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
            assertEquals(answer.toJSONString(), 200, answer.getIntValue("code"))
            return answer
        }
    }

    /** Signs [phone] in (a first login also picks a gender) and returns its userId once the app holds the session. */
    fun signIn(phone: String = "13800000001"): Long {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.switchToPhoneLogin()
        idle()
        val vm = ViewModelProviders.of(activity).get(LoginViewModel::class.java)
        vm.phoneLogin(AccountTypeEnum.Phone, SnsToken("", "", "yd_$phone", "yd.$phone", ""), "yd_$phone")
        await("session of $phone") {
            val profilePage = activity.supportFragmentManager.findFragmentByTag(ProfileFragment::class.simpleName)
            profilePage?.view?.let { page ->
                val male = page.findViewById<RadioButton>(R.id.rb_profile_male)
                if (!male.isChecked) {
                    male.isChecked = true
                    page.findViewById<View>(R.id.btn_profile_commit).performClick()
                }
            }
            activity.isFinishing && CoreUtils.isUserLogin() && Session.isLogin()
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return Session.getUserId()
    }

    /** Runs the main looper [step] ms at a time (a frame, for bindings and layouts) until [done] holds, waiting for
     *  network threads; fails after about 10 s. */
    @JvmOverloads
    fun await(what: String, step: Long = 17, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next activity started (with [of]: the next one of that class, others skipped). */
    fun nextStarted(of: Class<*>? = null): Intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .first { of == null || it.component?.className == of.name }

    /** The next activity started, which must be an [A], created and resumed. */
    inline fun <reified A : Activity> started(): ActivityController<A> {
        idle()
        val intent = nextStarted()
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup()
    }

    /** Opens room [liveRoomNo] the way a link does (the playlive route) and waits until the app is in it. */
    fun openRoom(liveRoomNo: Long): ActivityController<PartyLiveActivity> {
        KRouter.routeInternal(RuntimeEnvironment.getApplication(), "shengbo://ns/playlive?liveRoomNo=$liveRoomNo")
        return started<PartyLiveActivity>().also {
            await("room $liveRoomNo entered") { RoomViewModel.inRoom() && RoomViewModel.roomDetail.value != null }
        }
    }

    /** Clicks the nearest clickable view around the shown text [text] under [root] (a list row, a button); when
     *  neither the text nor its row is clickable, the clickable view beside it in the row (an icon over its label). */
    fun clickText(root: View, text: String) {
        await("\"$text\" shown") { findText(root, text) != null }
        var view = findText(root, text)
        val row = view!!.parent as ViewGroup
        if (!view.isClickable && !row.isClickable) view = (0 until row.childCount).map { row.getChildAt(it) }.firstOrNull { it.isClickable } ?: view
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    fun shows(root: View, text: String) = findText(root, text) != null

    /** The non-empty texts of the visible views under [view], in layout order. */
    fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotEmpty()) into.add(view.text.toString())
        if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), into) }
        return into
    }

    /** The first shown view under [view] that passes [test]. */
    fun find(view: View, test: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun findText(root: View, text: String) = find(root) { it is TextView && it.text.toString() == text }

    /** [list] after the next frame's layout. */
    fun laidOut(list: RecyclerView): RecyclerView {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (list.isLayoutRequested || list.width == 0) {
            // a frame left pending by an earlier test's window can hold this one's traversals: lay out here
            val (width, height) = if (list.width == 0) 1080 to 1920 else list.width to list.height
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.left + width, list.top + height)
        }
        return list
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    fun lastToast(): String? {
        idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast()
    }
}
