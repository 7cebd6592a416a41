package com.netease.shengbo.live

import android.Manifest
import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.netease.appservice.router.KRouter
import com.netease.nimlib.stub.NimServer
import com.netease.shengbo.AppStart
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.await
import com.netease.shengbo.host.StandInHost.clickText
import com.netease.shengbo.host.StandInHost.find
import com.netease.shengbo.host.StandInHost.idle
import com.netease.shengbo.host.StandInHost.texts
import com.netease.shengbo.live.room.PartyLiveFragment
import com.netease.shengbo.live.vm.ProfileViewModel
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.shengbo.meta.ProfileDialogMeta
import io.agora.rtc.RtcEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.shengbo.R
import com.netease.shengbo.gift.ui.GiftDialog
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.im.message.TextMessage
import com.netease.shengbo.live.room.AnchorMicroDialog
import com.netease.shengbo.live.room.OperateMicroSeatDialog
import com.netease.shengbo.live.room.PartyProfileDialog
import com.netease.shengbo.live.room.ReportDialog
import com.netease.shengbo.live.room.ShareAndSettingsDialog
import com.netease.shengbo.live.room.UserMicroDialog
import com.netease.shengbo.live.room.chat.ui.ChatAdapter
import com.netease.shengbo.live.room.ground.SilenceDecorator
import com.netease.shengbo.live.room.onlineMember.OnlineMemberDialog
import com.netease.shengbo.profile.session.Session
import com.netease.shengbo.roomsetting.ui.RoomSettingBottomDialog
import io.agora.rtc.Constants
import com.netease.shengbo.live.room.meta.DetailRequest
import java.time.Duration
import java.util.concurrent.CountDownLatch
import standin.backend.Handler
import standin.backend.LiveHandlers
import standin.backend.Store

/**
 * The voice-party room, driven through the room's own screens against the backend and IM stand-ins:
 * the app's user is one account, a second account (the room owner or a guest) acts through its own
 * HTTP calls on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class LiveRoomTest {
    /**
     * Taken when the test instance is built; JUnit builds a new instance for each test.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Stays null in tests that never enter a room, so tearDown goes through safe calls; the
     * removal test sets it back to null after destroying the activity itself.
     */
    private var controller: ActivityController<PartyLiveActivity>? = null

    @After
    fun tearDown() {
        // Leaves first, then pauses, stops and destroys the activity, then idles so main-thread
        // work queued by leaving runs inside this test.
        RoomViewModel.leaveRoom(0, true)
        controller?.pause()?.stop()?.destroy()
        idle()
    }

    /** Another account of the stand-in with its own session, acting through plain HTTP calls. */
    class Guest(phone: String) : StandInHost.Account("phone:guest$phone")

    /**
     * The title here is the one the entry test waits to see.
     */
    private fun room(owner: Store.User) = LiveHandlers.createRoom(StandInHost.server().store(), owner, "Evening songs")

    /** Opens the room the way a link does (the playlive route) and waits until the app is in it. */
    private fun enter(room: LiveHandlers.Room): PartyLiveFragment {
        /**
         * openRoom already waits for inRoom and the room detail; this also waits for the IM chat
         * room to list the account id for me, so me must be set by signIn before entering.
         */
        controller = StandInHost.openRoom(room.liveRoomNo)
        await("chat room joined") { NimServer.get().roomMembers(room.yunxinRoomId).contains(LiveHandlers.accId(me)) }
        /**
         * The room fragment sits in the child manager of the activity's first fragment, under the
         * partyLiveFragment id.
         */
        return controller!!.get().supportFragmentManager.fragments[0].childFragmentManager
            .findFragmentById(R.id.partyLiveFragment) as PartyLiveFragment
    }

    private var me = 0L

    /**
     * Returns null both when no engine exists yet and when the field is null; the leave check
     * relies on that, since a null channel counts as left.
     */
    private fun engineField(name: String): Any? {
        val instance = RtcEngine::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.get(null) ?: return null
        return RtcEngine::class.java.getDeclaredField(name).apply { isAccessible = true }.get(instance)
    }

    /**
     * Throws once controller is null, so it is only for use after enter.
     */
    private val activity get() = controller!!.get()

    /** The shown dialog fragment of that class (launched on the room's activity). */
    private inline fun <reified T : DialogFragment> dialog(): T {
        // The lateinit is assigned inside the wait only once a match is found, so it is set by the
        // time await returns.
        lateinit var found: T
        await("${T::class.simpleName} shown") {
            idle()
            // Searches only the activity's own fragment manager and takes the first instance of
            // that class.
            val f = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            // The && chain sets found only when the dialog is showing and its view exists, and
            // then returns true to end the wait.
            f?.dialog?.isShowing == true && f.view != null && run { found = f; true }
        }
        return found
    }

    /** The chat rows shown; the room flushes new messages every 500 ms, so the clock moves on. */
    private fun chatTexts(fragment: PartyLiveFragment): List<String> {
        // Each call moves the clock 250 ms, so within await the 500 ms flush passes within a
        // couple of polls; the texts come from the adapter's items, so rows not yet laid out count
        // too, and non-text messages are skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        return (fragment.binding.recyclerView.adapter as ChatAdapter).items.mapNotNull { (it as? TextMessage)?.text }
    }

    /**
     * Seats 0 to 8 map to the nine seat views; any other position throws.
     */
    private fun seat(fragment: PartyLiveFragment, position: Int) = with(fragment.binding) {
        listOf(playgroundItem0, playgroundItem1, playgroundItem2, playgroundItem3, playgroundItem4,
            playgroundItem5, playgroundItem6, playgroundItem7, playgroundItem8)[position]
    }

    private fun seatName(fragment: PartyLiveFragment, position: Int): String = seat(fragment, position).groundNickname.text.toString()

    /**
     * Grants the mic permission so the app sees recording as allowed when the user goes on a seat.
     */
    private fun grantMic() = shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

    @Test
    fun enterRoomShowsItAndQuitLeavesEverything() {
        me = StandInHost.signIn()
        val room = room(Guest("owner").user)
        val fragment = enter(room)
        await("title shown") { fragment.binding.roomTitle.text.toString() == "Evening songs" }
        // The online counter reads 在线1 while the app's user is the only member.
        await("alone in the room") { fragment.binding.onlineNumber.text.toString() == "在线1" }
        assertTrue(fragment.binding.roomNo.text.toString().contains(room.liveRoomNo.toString()))
        assertTrue(synchronized(room) { room.members() }.contains(me))
        // Joining the voice channel sets the engine's channel field to the room's Agora number as
        // a string.
        await("voice channel joined") { engineField("channel") == room.agoraRoomNo.toString() }

        fragment.binding.moreButton.performClick()
        // Looks through the dialog window's whole decor view, not just the fragment's view.
        clickText(dialog<ShareAndSettingsDialog>().requireDialog().window!!.decorView, app.getString(R.string.quit))
        await("room left") { !synchronized(room) { room.members() }.contains(me) }
        assertTrue(activity.isFinishing)
        assertFalse(RoomViewModel.inRoom())
        await("chat room and channel left") {
            !NimServer.get().roomMembers(room.yunxinRoomId).contains(LiveHandlers.accId(me)) && engineField("channel") == null
        }
    }

    @Test
    fun seatsShowTheOwnerOnMicAndEmptySeatsLetTheAudienceApply() {
        me = StandInHost.signIn()
        val owner = Guest("owner")
        val room = room(owner.user)
        val fragment = enter(room)
        // The owner first fetches the room as a member, then takes seat 0; the app learns of this
        // only through the IM push that the wait label names.
        owner.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        owner.ok("sociallive/pos/manager/on", "liveRoomNo" to room.liveRoomNo)
        await("owner shown on seat 0 (IM 11304)") { seatName(fragment, 0) == owner.user.nickname }

        // Tapping an occupied seat opens the gift panel; it is dismissed so that the next seat tap
        // starts clean.
        fragment.binding.playgroundItem0.groundAvatarImage.performClick()
        dialog<GiftDialog>().dismiss()

        grantMic()
        // An empty seat tapped by an audience member opens the apply dialog, and applying puts
        // exactly this user in the room's wait queue.
        fragment.binding.playgroundItem3.groundAvatarImage.performClick()
        val apply = dialog<UserMicroDialog>()
        clickText(apply.requireView(), "申请上麦")
        await("request queued") { synchronized(room) { room.waitQueue.toList() } == listOf(me) }
    }

    @Test
    fun ownerTakesTheMicAndAcceptsARequest() {
        me = StandInHost.signIn()
        val guest = Guest("guest")
        // Here the app's user owns the room, so tapping seat 0 opens the owner's seat dialog
        // instead of the gift panel.
        val room = room(StandInHost.server().store().user(me))
        val fragment = enter(room)
        grantMic()
        fragment.binding.playgroundItem0.groundAvatarImage.performClick()
        clickText(dialog<OperateMicroSeatDialog>().requireView(), "上麦")
        await("owner on seat 0 as broadcaster") {
            seatName(fragment, 0) == Session.getProfile()?.nickname && engineField("role") == Constants.CLIENT_ROLE_BROADCASTER
        }

        guest.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        // The guest joins the room, then asks for a seat through the queue call that the following
        // steps expect to list it.
        guest.ok("sociallive/pos/queue/user/operate", "liveRoomNo" to room.liveRoomNo, "actionType" to 1)
        fragment.binding.joinButton.performClick()
        val sheet = dialog<AnchorMicroDialog>()
        // The request list is the pager's second page.
        val pager = find(sheet.requireView()) { it is ViewPager } as ViewPager
        pager.currentItem = 1
        idle()
        await("request listed") { texts(pager).contains(guest.user.nickname) }
        clickText(pager, "同意")
        // Accepting gives the guest a seat in the store and shows its name on seat 1.
        await("guest seated and shown") { synchronized(room) { room.seatOf(guest.user.userId) } != null && seatName(fragment, 1) == guest.user.nickname }
    }

    @Test
    fun invitedUserAcceptsAndFollowsTheAdminsActions() {
        me = StandInHost.signIn()
        val owner = Guest("owner")
        val room = room(owner.user)
        val fragment = enter(room)
        grantMic()
        owner.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        owner.ok("sociallive/pos/queue/manager/invite", "liveRoomNo" to room.liveRoomNo, "userId" to me)
        // The invitation arrives as a MaterialDialog, so it is found as Robolectric's latest
        // dialog; its positive button accepts.
        await("invite dialog (IM 11303)") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        await("on a seat as broadcaster") {
            synchronized(room) { room.seatOf(me) } != null && engineField("role") == Constants.CLIENT_ROLE_BROADCASTER
        }
        // The seat position is read from the store because the server picks it.
        val position = synchronized(room) { room.seatOf(me)!!.position }
        await("my seat shown") { seatName(fragment, position) == Session.getProfile()?.nickname }

        // This operation's effect is checked next through the engine's local mute flag and the
        // silence icon on the user's seat; the second operation is checked through the engine role
        // going back to audience.
        owner.ok("sociallive/pos/inner/manage/operate", "liveRoomNo" to room.liveRoomNo, "userId" to me, "actionType" to 71, "position" to position)
        await("muted by the admin (IM 11305)") { engineField("localMuted") == true }
        await("mute icon on my seat") { seat(fragment, position).groundAvatarImage.get(SilenceDecorator::class.java)?.show == true }
        owner.ok("sociallive/pos/inner/manage/operate", "liveRoomNo" to room.liveRoomNo, "userId" to me, "actionType" to 73, "position" to position)
        await("back to audience") { engineField("role") == Constants.CLIENT_ROLE_AUDIENCE }
    }

    @Test
    fun chatShowsHistorySendsAndReceives() {
        me = StandInHost.signIn()
        val owner = Guest("owner")
        val room = room(owner.user)
        owner.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        // The owner's message is sent before the app enters, so it reaches the app as chat
        // history.
        owner.ok("middle/im/chatroom/send", "chatroomId" to room.yunxinRoomId, "msgType" to 0, "msgBody" to "{\"msg\":\"welcome\"}")
        val fragment = enter(room)
        await("history shown") { chatTexts(fragment).contains("welcome") }
        // report the sender from its card (a chat row opens it); the room goes on serving the chat
        val row = (fragment.binding.recyclerView.adapter as ChatAdapter).items.indexOfFirst { (it as? TextMessage)?.text == "welcome" }
        // Tapping the chat row opens the sender's profile card.
        fragment.binding.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        clickText(dialog<PartyProfileDialog>().requireView(), "举报")
        clickText(dialog<ReportDialog>().requireView(), "举报言论")
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        await("reported") { StandInHost.lastToast() == "举报成功，我们将尽快处理" }

        fragment.binding.commentEditText.setText("hi all")
        fragment.binding.sendButton.performClick()
        // A counter above zero shows the send cool-down has started.
        await("my message shown") { chatTexts(fragment).contains("hi all") && fragment.binding.chatMeta!!.countDown.get() > 0 }
        fragment.binding.commentEditText.setText("again")
        fragment.binding.sendButton.performClick() // refused during the 5 s cool-down: the text stays
        assertEquals("again", fragment.binding.commentEditText.text.toString())
        owner.ok("middle/im/chatroom/send", "chatroomId" to room.yunxinRoomId, "msgType" to 0, "msgBody" to "{\"msg\":\"hello\"}")
        await("owner's message shown") { chatTexts(fragment).contains("hello") }
    }

    @Test
    fun membersCollectAndRoomSettings() {
        me = StandInHost.signIn()
        val guest = Guest("guest")
        val room = room(StandInHost.server().store().user(me))
        guest.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        val fragment = enter(room)
        // Tapping the online counter opens the member list, which must list the guest who joined
        // before the app.
        fragment.binding.onlineNumber.performClick()
        val members = dialog<OnlineMemberDialog>()
        await("guest listed") { texts(members.requireView()).contains(guest.user.nickname) }
        members.dismiss()

        fragment.binding.subscribeButton.performClick()
        await("room collected") { synchronized(room) { room.collectors.contains(me) } }

        fragment.binding.moreButton.performClick()
        clickText(dialog<ShareAndSettingsDialog>().requireDialog().window!!.decorView, app.getString(R.string.room_settings))
        val settings = dialog<RoomSettingBottomDialog>()
        await("settings loaded") { texts(settings.requireView()).isNotEmpty() }
        settings.requireView().findViewById<TextView>(R.id.et_room_setting_name).text = "Night songs"
        settings.requireView().findViewById<View>(R.id.tv_room_setting_confirm).performClick()
        await("title saved") { synchronized(room) { room.title } == "Night songs" }
    }

    @Test
    fun managerEntryOfRoomSettingsOpensTheRoomsManagerList() {
        me = StandInHost.signIn()
        val room = room(StandInHost.server().store().user(me))
        enter(room).binding.moreButton.performClick()
        clickText(dialog<ShareAndSettingsDialog>().requireDialog().window!!.decorView, app.getString(R.string.room_settings))
        clickText(dialog<RoomSettingBottomDialog>().requireView(), "管理员")
        assertEquals("http://${StandInHost.server().domain()}/managerlist?liveRoomNo=${room.liveRoomNo}",
            StandInHost.nextStarted().action)
    }

    @Test
    fun roomSettingsOfALongTitleShowItCut() {
        me = StandInHost.signIn()
        // Sixteen of one Chinese character is one more than the name field keeps.
        val room = LiveHandlers.createRoom(StandInHost.server().store(), StandInHost.server().store().user(me), "夜".repeat(16))
        enter(room).binding.moreButton.performClick()
        clickText(dialog<ShareAndSettingsDialog>().requireDialog().window!!.decorView, app.getString(R.string.room_settings))
        val name = dialog<RoomSettingBottomDialog>().requireView().findViewById<TextView>(R.id.et_room_setting_name)
        assertEquals("夜".repeat(15), name.text.toString()) // 30 units, a Chinese character counting 2
    }

    @Test
    fun aLateAnswerForTheFirstRoomDoesNotTakeOverTheSecond() {
        me = StandInHost.signIn()
        val first = room(Guest("owner").user)
        val second = LiveHandlers.createRoom(StandInHost.server().store(), Guest("other").user, "Late night")
        val gate = CountDownLatch(1)
        val answered = CountDownLatch(1)
        val get = StandInHost.server().handler("sociallive/room/get")
        // Wraps the room/get handler: calls for the first room block until the gate opens and
        // count down answered once their answer goes out; calls for other rooms pass straight
        // through to the original handler.
        StandInHost.server().route("sociallive/room/get", Handler { call ->
            if (call.longParam("liveRoomNo", 0) != first.liveRoomNo) get.handle(call)
            else try { gate.await(); get.handle(call) } finally { answered.countDown() }
        })
        // Both rooms are entered straight through RoomViewModel, the second before the first has
        // been answered.
        RoomViewModel.enterRoom(DetailRequest().apply { liveRoomNo = first.liveRoomNo })
        RoomViewModel.enterRoom(DetailRequest().apply { liveRoomNo = second.liveRoomNo })
        await("in the second room") { RoomViewModel.currentId == second.liveRoomNo }
        // The first room's answer is released only after the app is in the second room, so it is a
        // late answer.
        gate.countDown()
        answered.await()
        // Gives the late answer about 500 ms, with idles, to reach the main thread before the
        // current room is checked again.
        repeat(20) { Thread.sleep(25); idle() }
        assertEquals(second.liveRoomNo, RoomViewModel.currentId)
    }

    @Test
    fun removedByAnAdminLeavesTheRoomAndCannotComeBack() {
        me = StandInHost.signIn()
        val owner = Guest("owner")
        val room = room(owner.user)
        enter(room)
        owner.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        // The owner removes the app's user; the app must finish the activity and leave the room on
        // the IM push.
        owner.ok("sociallive/room/admin/manage", "liveRoomNo" to room.liveRoomNo, "userId" to me, "opType" to 3)
        await("closed (IM 2001)") { activity.isFinishing && !RoomViewModel.inRoom() }
        // Destroyed here and set to null so that tearDown does not destroy it a second time.
        controller!!.pause().stop().destroy()
        controller = null

        // entry failure: the room refuses the kicked user, and the screen closes
        KRouter.routeInternal(app, "shengbo://ns/playlive?liveRoomNo=${room.liveRoomNo}")
        // The new entry is refused by the server, and the screen closes itself.
        val again = StandInHost.started<PartyLiveActivity>()
        await("refused entry closes the room") { again.get().isFinishing }
        assertFalse(RoomViewModel.inRoom())
        again.pause().stop().destroy()
    }

    @Test
    fun badRoomNumberGoesHome() {
        // A room number that is not a number sends the app to the main activity; no sign-in is
        // needed for this.
        KRouter.routeInternal(app, "shengbo://ns/playlive?liveRoomNo=abc")
        idle()
        assertEquals(MainActivity::class.java.name, StandInHost.nextStarted().component!!.className)
    }

    @Test
    fun chatRulesLengthAndBan() {
        me = StandInHost.signIn()
        val owner = Guest("owner")
        val room = room(owner.user)
        // The ban is set before the app enters the room.
        owner.ok("sociallive/room/admin/manage", "liveRoomNo" to room.liveRoomNo, "userId" to me, "opType" to 1)
        val fragment = enter(room)
        val edit = fragment.binding.commentEditText
        edit.setText("字".repeat(60))
        assertEquals(50, edit.text!!.length) // a Chinese character counts 2 of the 100 allowed

        edit.setText("muted")
        fragment.binding.sendButton.performClick() // refused while banned: the text stays, nothing is sent
        assertEquals("muted", edit.text.toString())
        // Gives a send time to go out before the chat is read; chatTexts then moves the clock as
        // well.
        Thread.sleep(300)
        assertFalse(chatTexts(fragment).contains("muted"))
    }

    @Test
    fun heartbeatRepeatsEachCircleAndStopsOnLeave() {
        me = StandInHost.signIn()
        val room = room(Guest("owner").user)
        enter(room)
        // The member entry's value grows with each heartbeat; the short sleep lets the next one be
        // strictly greater.
        val first = synchronized(room) { room.members[me]!! }
        Thread.sleep(5)
        // Moving the main clock one circle brings on the next heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(LiveHandlers.CIRCLE))
        await("next heartbeat") { synchronized(room) { room.members[me] ?: 0 } > first }

        RoomViewModel.leaveRoom(0, true)
        await("left") { !synchronized(room) { room.members() }.contains(me) }
        // Three more circles, plus real time for network threads, pass after leaving; no heartbeat
        // may add the user back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3 * LiveHandlers.CIRCLE))
        Thread.sleep(200)
        idle()
        assertFalse(synchronized(room) { room.members.containsKey(me) })
    }

    @Test
    fun theProfileModelHandsOnTheLoadedProfile() {
        me = StandInHost.signIn()
        val owner = Guest("owner")
        val room = room(owner.user)
        // The model is used alone, without entering a room; observeForever keeps its latest
        // DataSource until its status becomes SUCCESS.
        val model = ProfileViewModel()
        var loaded: DataSource<ProfileDialogMeta>? = null
        model.profileDialogData.observeForever { loaded = it }
        model.loadProfileMeta(room.liveRoomNo, owner.user.userId)
        await("profile loaded") { loaded?.status == DataSource.Status.SUCCESS }
        assertEquals(owner.user.nickname, loaded!!.data!!.userProfile!!.nickname)
    }
}
