/*
 * Covers the Mine tab and the personal page against the StandInHost backend. Each test seeds the
 * store directly, with renamed users, album pictures, gift records and rooms, before opening a
 * screen through MainActivity or a profile deep link. It then waits for the seeded values to
 * appear and follows clicks to the activity they start. The last checks cover a profile age
 * computed from a future birthday and the report sheet on a page whose profile never loads.
 */
package com.netease.shengbo.profile

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.netease.appservice.router.KRouter
import com.netease.cloudmusic.ui.ColorTabLayout
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.databinding.ActivityPersonalHomePageBinding
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.nextStarted
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.room.ReportDialog
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.profile.info.ProfileActivity
import com.netease.shengbo.profile.session.Session
import com.netease.shengbo.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.AccountHandlers
import standin.backend.ImHandlers
import standin.backend.LiveHandlers

/** The Mine tab and the personal page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class ProfileTest {

    /**
     * A getter, so the store is always that of the current StandInHost server.
     */
    private val store get() = StandInHost.server().store()

    @Test
    fun mineTabShowsTheUserAndItsEntries() {
        // The store user is renamed before the home screen loads, so the tab must show the new
        // nickname.
        val user = store.user(StandInHost.signIn("13800000041"))
        user.nickname = "Mine Tab"
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab index 2 opens the Mine tab.
        home.findViewById<ColorTabLayout>(R.id.tl_home).getTabAt(2)!!.view.performClick()
        val root = home.window.decorView
        StandInHost.await("user center") { StandInHost.shows(root, "Mine Tab") }
        for (entry in listOf(R.string.profile_myRoom, R.string.profile_myWallet, R.string.profile_myLevel)) {
            assertTrue(StandInHost.shows(root, home.getString(entry)))
        }
        // no income yet: that entry stays hidden
        assertFalse(StandInHost.shows(root, home.getString(R.string.profile_myIncome)))

        StandInHost.clickText(root, home.getString(R.string.profile_settings))
        // nextStarted gives the intent of the activity the click launched.
        assertEquals(SettingsActivity::class.java.name, nextStarted().component!!.className)
        StandInHost.clickText(root, "Mine Tab")
        val own = nextStarted()
        assertEquals(ProfileActivity::class.java.name, own.component!!.className)
        // The own profile is opened with the user's id as the userId extra.
        assertEquals(user.userId, own.getLongExtra("userId", 0))
    }

    @Test
    fun mineTabWithoutASessionProfileKeepsItsPlaceholderOutOfTheSession() {
        // Cleared so the Mine tab opens with no profile in the session.
        Session.clear()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<ColorTabLayout>(R.id.tl_home).getTabAt(2)!!.view.performClick()
        StandInHost.idle()
        // The tab's placeholder stays local: the session still has no profile.
        assertNull(Session.getProfile())
    }

    @Test
    fun personalPageShowsAlbumAndGiftWallFollowsAndEntersTheRoom() {
        val me = StandInHost.signIn("13800000042")
        // A second account created directly in the store; it is the profile being viewed.
        val other = store.userForLogin("phone:yd_13800000043")
        // One 300 x 300 picture, so the album shows exactly one item.
        AccountHandlers.addPicture(store, other.userId, "http://127.0.0.1/pic.png", 300, 300)
        // A gift record of 3 items, which the gift wall must show.
        AccountHandlers.recordGift(store, other.userId, 7, "Rose", "http://127.0.0.1/rose.png", 3)
        // A room owned by the viewed user, with a null title, so the page shows a room entry.
        val room = LiveHandlers.createRoom(store, other, null)

        // Opens the profile by deep link with the other user's id in the query.
        KRouter.routeInternal(RuntimeEnvironment.getApplication(), "shengbo://ns/profile?userId=${other.userId}")
        val page = StandInHost.started<ProfileActivity>().get()
        // The page's binding is found from the first child of the content view.
        val binding = DataBindingUtil.findBinding<ActivityPersonalHomePageBinding>(
            (page.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))!!
        // One picture seeded, one child in the picture wall.
        StandInHost.await("album") { binding.picWallContainer.childCount == 1 }
        binding.picWallContainer.getChildAt(0).performClick()
        // Tapping a picture opens the image browser.
        assertTrue(nextStarted().component!!.className.endsWith("PartyImageBrowserActivity"))
        StandInHost.await("gift wall") { StandInHost.shows(binding.giftWallContainer, "Rose") }
        assertTrue(StandInHost.shows(binding.giftWallContainer, "3"))

        StandInHost.await("room entry") { binding.roomEntry.visibility == View.VISIBLE }
        binding.followBtn.performClick()
        StandInHost.await("followed") { ImHandlers.follows(store, me, other.userId) }
        // The fans label reads 1 after the follow.
        StandInHost.await("fans count") { binding.vistorFans.text.toString() == "粉丝 1" }
        binding.roomEntry.performClick()
        val started = nextStarted(PartyLiveActivity::class.java)
        // The room entry passes an EnterLive whose first info id is the seeded room's number.
        assertEquals(room.liveRoomNo, (started.getSerializableExtra(PartyLiveActivity.EXTRA_ENTER_LIVE) as EnterLive).infos[0].id)
        // No sociallive/user path was requested that the server did not handle.
        assertNull(StandInHost.server().missingPaths().firstOrNull { it.startsWith("sociallive/user") })

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<ColorTabLayout>(R.id.tl_home).getTabAt(2)!!.view.performClick()
        // The app's user now follows one account and has no fans.
        StandInHost.await("my follow count") { StandInHost.shows(home.window.decorView, "关注 1 · 粉丝 0") }
    }

    @Test
    fun birthdayAfterNowGivesAgeZero() {
        // e.g. a device clock set behind the birthday the server has
        val profile = Profile(1).apply { birthday = System.currentTimeMillis() + 40L * 24 * 3600 * 1000 }
        // A birthday 40 days ahead gives age 0, not a negative age.
        assertEquals(0, profile.getAge())
    }

    @Test
    fun reportOnAPageWhoseProfileDidNotLoadOpensTheReportSheet() {
        StandInHost.signIn("13800000044")
        // a link to an account that is gone: the page's profile never loads
        KRouter.routeInternal(RuntimeEnvironment.getApplication(), "shengbo://ns/profile?userId=987654321")
        // The page opens even though the user id is unknown to the store.
        val page = StandInHost.started<ProfileActivity>().get()
        // The more button works even though the page's profile never loaded.
        DataBindingUtil.findBinding<ActivityPersonalHomePageBinding>(
            (page.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))!!.btnMore.performClick()
        // The report sheet is shown once its view contains the report option's text.
        StandInHost.await("report sheet") {
            page.supportFragmentManager.fragments.filterIsInstance<ReportDialog>().firstOrNull()?.view?.let { StandInHost.shows(it, "举报言论") } == true
        }
    }
}
