package com.netease.shengbo.gift

import com.netease.shengbo.host.StandInHost.texts
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netease.cloudmusic.ditto.structure.ImageLoader
import com.netease.nimlib.stub.NimServer
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.gift.meta.BatchInfo
import com.netease.shengbo.gift.queue.dynamic.DynamicAnimQueue
import com.netease.shengbo.gift.queue.dynamic.DynamicGift
import com.netease.shengbo.gift.queue.dynamic.video.AlphaVideoPlayer
import com.netease.shengbo.gift.ui.GiftDialog
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.im.queue.anim.ui.AnimCanvasView
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.room.ReChargeDialog
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.profile.Profile
import com.netease.shengbo.profile.balance.BalanceManager
import com.netease.shengbo.profile.session.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import standin.backend.GiftsHandlers
import standin.backend.LiveHandlers
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * The gift jobs in a room of the backend stand-in, whose owner sits on seat 0: the panel, sending
 * and the display of a gift another account sends; then the rules they rest on: the balance check,
 * combos (on the send button and on the seat's counter), the full-screen queue's order and drops.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class GiftJobsTest {

    private val store get() = StandInHost.server().store()

    /** Another account of the stand-in, with a nickname and a bound phone. */
    private fun account(phone: String, nickname: String) = StandInHost.Account("phone:$phone").apply {
        user.nickname = nickname
        user.hasMobile = true
        user.status = 1
    }

    /** Ann's room with Ann on seat 0; the app's user enters it through the room route. */
    private fun enterAnnsRoom(): Pair<FragmentActivity, LiveHandlers.Room> {
        val ann = account("13900000001", "Ann")
        val room = LiveHandlers.createRoom(store, ann.user, "Ann's room")
        ann.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        ann.ok("sociallive/pos/manager/on", "liveRoomNo" to room.liveRoomNo)
        controller = StandInHost.openRoom(room.liveRoomNo)
        StandInHost.await("room ${room.liveRoomNo} with Ann seated, chat room joined") {
            RoomViewModel.currentId == room.liveRoomNo && RoomViewModel.ground.findUser(ann.user.userId) != null &&
                NimServer.get().roomMembers(room.yunxinRoomId).contains(LiveHandlers.accId(Session.getUserId()))
        }
        return controller!!.get() to room
    }

    private fun panel(activity: FragmentActivity): View? =
        (activity.supportFragmentManager.findFragmentByTag(GiftDialog::class.java.name) as GiftDialog?)?.view

    /** Taps Ann's seat and waits for the panel with its gifts and the balance [balance]. */
    private fun openPanel(activity: FragmentActivity, balance: Long): View {
        activity.findViewById<View>(R.id.playgroundItem0)!!.findViewById<View>(R.id.groundAvatarImage)!!.performClick()
        StandInHost.await("gift panel") { panel(activity)?.let { texts(it).containsAll(listOf("玫瑰", "火箭", "余额：$balance")) } == true }
        return panel(activity)!!
    }

    /** Taps the panel cell of that gift. */
    private fun select(panel: View, name: String) {
        val grid = panel.findViewById<ViewGroup>(R.id.mainRecyclerView)!!
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { texts(it).contains(name) }.performClick()
        StandInHost.idle()
    }

    private fun send(panel: View) {
        panel.findViewById<View>(R.id.sendButton)!!.performClick()
        StandInHost.idle()
    }

    private fun present(sender: StandInHost.Account, room: LiveHandlers.Room, giftId: Long, number: Int) = sender.ok(
        "sociallive/gift/present", "liveRoomNo" to room.liveRoomNo, "giftId" to giftId, "number" to number,
        "batch" to 0, "partyUserInfo" to """[{"userId":${room.ownerId},"nickname":"Ann","position":0,"amount":0}]"""
    )

    /** The number the seat's combo counter shows (-1 before any). */
    private fun seatCount(activity: FragmentActivity): Int =
        ReflectionHelpers.getField(activity.findViewById<View>(R.id.playgroundItem0)!!.findViewById(R.id.count), "mNumber")

    private var controller: ActivityController<PartyLiveActivity>? = null

    @Before
    fun freshGiftList() {
        // the gift list is process-wide and its loads 15 s apart: each test's app loads it from its own stand-in
        GiftManager.controller.lastRefreshTime = 0
        // so is the balance, asked at most every 5 min: each test's app asks its own stand-in
        ReflectionHelpers.setField(BalanceManager, "lastUpdateTime", 0L)
    }

    @After
    fun leaveRoom() {
        RoomViewModel.leaveRoom(0, true)
        controller?.pause()?.stop()?.destroy()
        StandInHost.idle()
    }

    @Test
    fun tappingASeatOpensThePanelForItsUser() {
        StandInHost.signIn()
        val (activity, _) = enterAnnsRoom()
        val panel = openPanel(activity, 0)
        // the seat's user is the one target; the ten gifts fill two pages of 2 x 4, one dot each
        assertEquals(listOf("Ann"), texts(panel.findViewById(R.id.topRecyclerView)!!))
        assertEquals(listOf("玫瑰", "1金币", "连送", "话筒", "20金币"), texts(panel.findViewById(R.id.mainRecyclerView)!!).take(5))
        assertEquals(2, panel.findViewById<ViewGroup>(R.id.dotParent)!!.childCount)
        // a batch gift offers its batches; the one picked is what the send button sends
        val batch = panel.findViewById<TextView>(R.id.batchButton)!!
        assertEquals(View.GONE, batch.visibility)
        select(panel, "爱心")
        assertEquals("1", batch.text.toString())
        batch.performClick()
        StandInHost.idle()
        val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val list = content as? ListView ?: (content as ViewGroup).getChildAt(0) as ListView
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        assertEquals(listOf(66, 10, 1), (0 until list.adapter.count).map { (list.adapter.getItem(it) as BatchInfo).num })
        rows[1].performClick()
        StandInHost.idle()
        assertEquals("10", batch.text.toString())
    }

    @Test
    fun sendingAGiftSpendsTheBalance() {
        val me = StandInHost.signIn()
        GiftsHandlers.credit(store, me, 100)
        val (activity, room) = enterAnnsRoom()
        val panel = openPanel(activity, 100)
        select(panel, "啤酒")
        send(panel)
        StandInHost.await("the present") { GiftsHandlers.balance(store, me) == 90L }
        assertEquals(10L, room.contribution[me])
        // the balance shown is the server's, asked again 2 s after the send
        StandInHost.await("balance 90", 50) { texts(panel).contains("余额：90") && BalanceManager.balance.value == 90L }
    }

    @Test
    fun aGiftFromAnotherAccountShowsOnTheSeatAndFullScreen() {
        StandInHost.signIn()
        val (activity, room) = enterAnnsRoom()
        StandInHost.await("the room's gift list") { GiftManager.getGift(1004) != null }
        val bob = account("13900000002", "Bob")
        bob.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        GiftsHandlers.credit(store, bob.user.userId, 1000)
        present(bob, room, 1004, 1)
        // the beer flies to Ann's seat, whose counter then shows it
        StandInHost.await("beer on Ann's seat", 50) { seatCount(activity) == 1 }
        // a dynamic gift plays full screen from its animation file, fetched through ditto with its md5
        present(bob, room, 1007, 1)
        val md5 = GiftManager.getGift(1007)!!.basicResource!!.commonMaterialFile!!.md5
        StandInHost.await("crown animation file", 50) { File(ImageLoader.get().cachePath, md5).isFile }
    }

    @Test
    fun sendRulesBalanceCheckAndCombos() {
        val me = StandInHost.signIn()
        GiftsHandlers.credit(store, me, 100)
        val (activity, room) = enterAnnsRoom()
        val panel = openPanel(activity, 100)
        val received = mutableListOf<GiftMessage>()
        PartyIM.observeMessage(102).observeForever { if ((it as GiftMessage).giftId == 1001L) received.add(it) }
        // worth x count above the balance: a toast and the recharge dialog, nothing is sent
        select(panel, "火箭")
        send(panel)
        assertEquals(activity.getString(R.string.gift_noMoney), StandInHost.lastToast())
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ReChargeDialog::class.java.name) != null)
        // quick taps on a continuous gift add up, and go out as one send when the combo window closes
        select(panel, "玫瑰")
        repeat(3) { panel.findViewById<View>(R.id.sendButton)!!.performClick() }
        StandInHost.await("one combo of 3", 50) { received.isNotEmpty() }
        assertEquals(listOf(3), received.map { it.count })
        assertEquals(97L, GiftsHandlers.balance(store, me))
        // on the seat, another account's sends of one gift add up on the same counter
        val bob = account("13900000002", "Bob")
        bob.ok("sociallive/room/get", "liveRoomNo" to room.liveRoomNo)
        GiftsHandlers.credit(store, bob.user.userId, 100)
        present(bob, room, 1004, 2)
        present(bob, room, 1004, 3)
        StandInHost.await("combo on Ann's seat", 50) { seatCount(activity) == 5 }
    }

    @Test
    fun aVideoPlayerReleasedThenDestroyedLeavesNoReleasePending() {
        // release and destroy both queued before the player's thread gets to them: both are counted off,
        // else every later video gift's Open (on any player) waits for ever
        val pending = { ReflectionHelpers.getStaticField<Int>(AlphaVideoPlayer::class.java, "sReleasing") }
        val before = pending()
        val player = AlphaVideoPlayer()
        val busy = CountDownLatch(1)
        player.handler.post { busy.await() }
        player.release()
        player.destroy()
        busy.countDown()
        StandInHost.await("releases counted off") { pending() <= before }
    }

    @Test
    fun dynamicGiftsQueueOwnFirstAndDropThoseWithoutAnimation() {
        val me = StandInHost.signIn()
        GiftManager.controller.load(force = true)
        StandInHost.await("gift list") { GiftManager.getGift(1010) != null }
        val app = RuntimeEnvironment.getApplication()
        val container = FrameLayout(app).apply { addView(AnimCanvasView(app).apply { id = R.id.animationCanvas }) }
        val queue = DynamicAnimQueue(container)
        fun gift(from: Long, giftId: Long, time: Long) = GiftMessage(102).apply {
            user = Profile(from)
            this.time = time
            parseFromIMMessage(mapOf("giftId" to giftId, "count" to 1, "partyUserInfo" to listOf(mapOf("userId" to 1L, "position" to 0))))
        }
        queue.enqueue(gift(2, 1007, 1)) // the crown plays at once
        queue.enqueue(gift(2, 1008, 2))
        queue.enqueue(gift(me, 1009, 3))
        queue.enqueue(gift(2, 1004, 4)) // the beer has no animation
        val waiting = ReflectionHelpers.getField<List<DynamicGift>>(queue, "queueList")
        assertEquals(listOf("跑车", "城堡"), waiting.map { it.giftName })
        // when the crown ends, my own castle goes before the earlier car
        val adapter = ReflectionHelpers.getField<List<Any>>(queue, "servers")[0]
        StandInHost.await("castle next", 50) { (ReflectionHelpers.getField<Any?>(adapter, "current") as DynamicGift?)?.giftName == "城堡" }
    }
}
