/*
 * Drives the real-name check between the Mine tab's my-room entry and the user's room.
 * verifyScreen() opens home, switches to the third tab and taps my room. It then confirms the
 * VerifyDialog and returns the VerifyActivity that starts. submit() fills in the name and card
 * number and taps next. In the first test the card number is accepted, so the room is created and
 * entered. In the second, a number differing only in its last character brings the refusal toast
 * and leaves no room in the store.
 */
package com.netease.shengbo.verify

import android.view.View
import android.widget.EditText
import com.netease.cloudmusic.ui.ColorTabLayout
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.nextStarted
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.LiveHandlers

/** The real-name check in front of "my room". */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class VerifyTest {

    private val store get() = StandInHost.server().store()

    /** Opens "my room" from the Mine tab, confirms the verify dialog and returns the verify screen. */
    private fun verifyScreen(): VerifyActivity {
        // Each call builds a new home activity, so every test starts from the first tab.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<ColorTabLayout>(R.id.tl_home).getTabAt(2)!!.view.performClick()
        // The my-room text only exists once the third tab's page has been shown, so the test waits
        // for it before clicking.
        StandInHost.await("mine tab") { StandInHost.shows(home.window.decorView, home.getString(R.string.profile_myRoom)) }
        StandInHost.clickText(home.window.decorView, home.getString(R.string.profile_myRoom))
        // A lambda, so each call looks up the fragment by its "VerifyDialog" tag again. The lookup
        // yields null until the fragment is added, and its view stays null until created; the
        // await below polls for both.
        val dialog = { home.supportFragmentManager.findFragmentByTag("VerifyDialog") as VerifyDialog? }
        StandInHost.await("verify dialog") { dialog()?.view != null }
        dialog()!!.view!!.findViewById<View>(R.id.confirm).performClick()
        return StandInHost.started<VerifyActivity>().get()
    }

    private fun submit(verify: VerifyActivity, name: String, idCard: String) {
        verify.findViewById<EditText>(R.id.input_name).setText(name)
        verify.findViewById<EditText>(R.id.input_card).setText(idCard)
        verify.findViewById<View>(R.id.next_step).performClick()
    }

    @Test
    fun myRoomAsksForRealNameThenCreatesAndEntersTheRoom() {
        // signIn returns the user id that the store is queried with afterwards.
        val userId = StandInHost.signIn("13800000031")
        val verify = verifyScreen()
        submit(verify, "张三", "11010519491231002X")

        // Entering the room finishes VerifyActivity. The room the store now holds for this owner
        // must match the first EnterLive entry of the next started intent.
        StandInHost.await("room entered") { verify.isFinishing }
        val room = LiveHandlers.roomOfOwner(store, userId)
        assertEquals(room.liveRoomNo, (nextStarted().getSerializableExtra(PartyLiveActivity.EXTRA_ENTER_LIVE) as EnterLive).infos[0].id)
    }

    @Test
    fun theServersRefusalStandsAndNoRoomIsMade() {
        val userId = StandInHost.signIn("13800000032")
        val verify = verifyScreen()
        submit(verify, "张三", "110105194912310021")

        StandInHost.await("refusal") { StandInHost.lastToast() == "认证失败" }
        // After the refusal, roomOfOwner finds no room for this user.
        assertNull(LiveHandlers.roomOfOwner(store, userId))
    }
}
