/*
 * Fills the server store with users, rooms, collectors and a banner, then launches MainActivity
 * and reads the home tab's two pager pages through page and texts. Each check polls with
 * StandInHost.await, because the lists fill in as server answers arrive. Refreshes are triggered
 * by calling the SwipeRefreshLayout's listener directly. One test holds the banner route behind a
 * latch to watch the spinner. Another stops the server to reach the error state.
 */
package com.netease.shengbo.maintab

import com.netease.shengbo.host.StandInHost.texts
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.maintab.follow.FollowFragment
import com.netease.shengbo.maintab.widget.viewpager.CommonViewPager
import com.netease.shengbo.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CountDownLatch
import standin.backend.Handler
import standin.backend.HomeHandlers
import standin.backend.LiveHandlers

/**
 * The home tab against the backend stand-in: banner, collected rooms, recommended rooms and the
 * hall, pull to refresh, entering a room, the search box; and the collected list's empty and
 * error states (framework2 list states).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class HomeTabTest {

    /**
     * A getter, so each access reads the store of StandInHost's current server.
     */
    private val store get() = StandInHost.server().store()

    /** The visible texts of the home tab's page at [position] (0 collected, 1 recommended). */
    private fun page(home: FragmentActivity, position: Int): View {
        // Selects the page first and idles, so that its fragment is created before it is looked
        // up.
        val pager = home.findViewById<CommonViewPager>(R.id.vp_main_tab)
        pager.currentItem = position
        StandInHost.idle()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<MainTabFragment>().first()
        // Position 0 matches the FollowFragment child and any other position matches the first
        // non-FollowFragment child; requireView throws if that fragment has no view yet.
        return tab.childFragmentManager.fragments.first { (it is FollowFragment) == (position == 0) }.requireView()
    }

    private fun roomOf(phone: String, nickname: String, title: String): LiveHandlers.Room {
        // The owner's nickname is set before the room is created, so the room is made by a user
        // who already carries it.
        val owner = store.userForLogin("phone:$phone")
        owner.nickname = nickname
        return LiveHandlers.createRoom(store, owner, title)
    }

    @Test
    fun homeTabListsRoomsRefreshesAndEntersARoom() {
        val me = StandInHost.signIn()
        val rock = roomOf("13900000001", "Ann", "Rock night")
        roomOf("13900000002", "Bob", "Jazz bar")
        // Adding the signed-in user as a collector makes Rock night the only collected room.
        rock.collectors.add(me)
        HomeHandlers.addBanner(store, "https://cdn.example/banner.png", "shengbo://ns/profile?userId=1")

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // each room is recommended and listed again in the hall below (two answers, in either order)
        StandInHost.await("recommended rooms and the hall") {
            // Each title must appear exactly twice: once among the recommended rooms and once in
            // the hall.
            texts(page(home, 1)).let { it.count { t -> t == "Rock night" } == 2 && it.count { t -> t == "Jazz bar" } == 2 }
        }
        // The collected page must list only the collected room, never the one this user did not
        // collect.
        StandInHost.await("collected rooms") { texts(page(home, 0)).let { it.contains("Rock night") && !it.contains("Jazz bar") } }
        StandInHost.await("banner") { home.findViewById<View>(R.id.fl_main_tab_banner).visibility == View.VISIBLE }

        // pull to refresh brings a room opened meanwhile
        roomOf("13900000003", "Cid", "Folk corner")
        page(home, 1)
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.srl_main_tab)
        // The listener is read from the private mListener field and called directly, in place of a
        // pull gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        StandInHost.await("refreshed rooms") { texts(page(home, 1)).contains("Folk corner") }

        // tapping a room enters it
        page(home, 0).findViewById<View>(R.id.tv_room_desc).let { (it.parent as View).performClick() }
        val enter = StandInHost.nextStarted()
        assertEquals(PartyLiveActivity::class.java.name, enter.component!!.className)
        // The started intent's EnterLive extra must name the tapped room's number as its first
        // entry.
        assertEquals(rock.liveRoomNo, (enter.getSerializableExtra(PartyLiveActivity.EXTRA_ENTER_LIVE) as EnterLive).infos[0].id)

        home.findViewById<View>(R.id.tv_main_tab_search_view).performClick()
        assertEquals(SearchActivity::class.java.name, StandInHost.nextStarted().component!!.className)
    }

    @Test
    fun pullToRefreshSpinsUntilTheBannerAnswers() {
        StandInHost.signIn()
        // The latch-gated handler wraps the original banner handler, so the answer is held back
        // until countDown and then served as before.
        val gate = CountDownLatch(1)
        val banner = StandInHost.server().handler("sociallive/homepage/top/banner")
        StandInHost.server().route("sociallive/homepage/top/banner", Handler { gate.await(); banner.handle(it) })
        val refresh = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<SwipeRefreshLayout>(R.id.srl_main_tab)
        refresh.isRefreshing = true // as the pull gesture sets it before calling the listener
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        // About 200 ms of sleeps and idles give an early stop of the spinner a chance to happen
        // before asserting it is still on.
        repeat(10) { Thread.sleep(20); StandInHost.idle() }
        assertTrue(refresh.isRefreshing)
        gate.countDown()
        StandInHost.await("spinner stopped by the answer") { !refresh.isRefreshing }
    }

    @Test
    fun collectedListShowsEmptyThenErrorWhenTheServerIsGone() {
        StandInHost.signIn()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val empty = home.getString(R.string.no_follow_data)
        // The empty state is exactly one text: the no_follow_data message.
        StandInHost.await("empty state") { texts(page(home, 0)) == listOf(empty) }

        StandInHost.server().stop()
        // The refresh runs after the server is stopped, so the collected list's request cannot be
        // answered.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(home.findViewById(R.id.srl_main_tab), "mListener").onRefresh()
        // The error state is one text that differs from the empty message.
        StandInHost.await("error state") { texts(page(home, 0)).let { it.size == 1 && it[0] != empty } }
    }
}
