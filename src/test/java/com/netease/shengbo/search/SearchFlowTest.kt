/*
 * Drives the search screen end to end under Robolectric. It seeds two users and two rooms in the
 * server's store and launches SearchActivity from a bare activity. It then submits a space-padded
 * keyword through the toolbar's SearchView and waits until the user and room result pages show
 * matches. Clicking the first row of each page is checked through the intent that click starts.
 * After the screen is paused, a fresh SearchViewModel must read the trimmed keyword back from the
 * history.
 */
package com.netease.shengbo.search

import com.netease.shengbo.host.StandInHost.nextStarted
import com.netease.shengbo.host.StandInHost.texts
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.profile.info.ProfileActivity
import com.netease.shengbo.search.result.SearchRoomResultFragment
import com.netease.shengbo.search.result.SearchUserResultFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.LiveHandlers

/**
 * Search from the home search box: a keyword finds users and rooms on the backend stand-in, a
 * result opens the profile or the room, and the keyword joins the saved history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class SearchFlowTest {

    /**
     * Picks the result page for a pager position (0 for users, 1 for rooms) from the activity's
     * fragments and returns its RecyclerView after StandInHost.laidOut; first() throws if that
     * page has not been added yet.
     */
    private fun results(activity: SearchActivity, position: Int): RecyclerView {
        val page = activity.supportFragmentManager.fragments
            .first { if (position == 0) it is SearchUserResultFragment else it is SearchRoomResultFragment }
        return StandInHost.laidOut(page.requireView().findViewById(R.id.recyclerView))
    }

    @Test
    fun keywordFindsUsersAndRoomsThatOpenProfileAndRoom() {
        val store = StandInHost.server().store()
        // Anna's nickname matches the keyword and Bob's does not, which the filtered assertion
        // below relies on: of the two seeded users, only Anna may appear.
        val ann = store.userForLogin("phone:13900000011").apply { nickname = "Anna" }
        store.userForLogin("phone:13900000012").apply { nickname = "Bob" }
        // "Piano hall" contains "an" and "Rock night" does not, so the room page's first row is
        // expected to be Piano hall, whose liveRoomNo the started room intent must carry.
        val piano = LiveHandlers.createRoom(store, store.userForLogin("phone:13900000012"), "Piano hall")
        LiveHandlers.createRoom(store, ann, "Rock night")

        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SearchActivity.launch(home, SearchTarget.Main)
        val controller = StandInHost.started<SearchActivity>()
        val activity = controller.get()
        StandInHost.idle()
        // The SearchView is the action view of the toolbar menu item android.R.id.custom; setQuery
        // with submit set to true both fills in and submits " an ".
        val searchView = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(android.R.id.custom).actionView as SearchView
        searchView.setQuery(" an ", true)

        StandInHost.await("user results") { texts(results(activity, 0)).any { it.contains("Anna") } }
        // Filtering down to rows naming one of the two seeded users keeps other rows out of the
        // check; exactly one such row, Anna's, must remain.
        assertEquals(listOf("Anna"), texts(results(activity, 0)).filter { it.contains("Anna") || it.contains("Bob") })
        results(activity, 0).getChildAt(0).performClick()
        val profile = nextStarted()
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        // The user id travels as a long extra; the 0 default would only come back if the extra
        // were absent, and that would not equal Anna's id.
        assertEquals(ann.userId, profile.getLongExtra("userId", 0))

        // Moving the pager to index 1 brings up the room page, which results(activity, 1) finds by
        // its fragment type.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        StandInHost.await("room results") { texts(results(activity, 1)).any { it.contains("Piano hall") } }
        results(activity, 1).getChildAt(0).performClick()
        val room = nextStarted()
        assertEquals(PartyLiveActivity::class.java.name, room.component!!.className)
        // The room is identified by the id of the first entry in the EnterLive extra, which must
        // equal the liveRoomNo that createRoom gave Piano hall.
        assertEquals(piano.liveRoomNo, (room.getSerializableExtra(PartyLiveActivity.EXTRA_ENTER_LIVE) as EnterLive).infos[0].id)

        // leaving the screen keeps the keyword in the history
        controller.pause()
        // A new SearchViewModel reads the history from storage, so this shows that the keyword was
        // kept after pause, with its surrounding spaces trimmed.
        assertEquals(listOf("an"), SearchViewModel().historyList.value)
    }
}
