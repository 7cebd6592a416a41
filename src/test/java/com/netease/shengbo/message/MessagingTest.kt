/*
 * Drives the messaging screens under Robolectric against in-process IM and backend servers. Each
 * UI test signs an account in through StandInHost and opens MainActivity, which logs that account
 * in to NimClientCore. It then injects messages through NimServer or a Peer and uses await until
 * rows or chat texts appear. home sets the field me, and later assertions read it. screens gathers
 * every controller the test opens so closeScreens can tear them down, and freshIm resets the
 * shared IM client and server first. The last tests skip the UI and call the parsers, the PartyIM
 * observer bus and the unread counts directly.
 */
package com.netease.shengbo.message

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.alibaba.fastjson.JSON
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.play.nim.aidl.NimTransObj
import com.netease.nimlib.stub.NimClientCore
import com.netease.nimlib.stub.NimServer
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.MsgType
import com.netease.shengbo.im.OperateMsgViewModel
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.im.getType
import com.netease.shengbo.im.message.AddAdminMessage
import com.netease.shengbo.im.message.AdminOperateMessage
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.im.message.GroundAdminMessage
import com.netease.shengbo.im.message.GroundChangedMessage
import com.netease.shengbo.im.message.GroundInviteMessage
import com.netease.shengbo.im.message.TextMessage
import com.netease.shengbo.im.toAbsMessage
import com.netease.shengbo.im.toAbsNtfMessage
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.room.meta.RoomInfo
import com.netease.shengbo.live.room.meta.RoomUserStatus
import com.netease.shengbo.live.room.meta.UserInfo
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.await
import com.netease.shengbo.host.StandInHost.idle
import com.netease.shengbo.host.StandInHost.laidOut
import com.netease.shengbo.login.ui.LoginActivity
import com.netease.shengbo.message.hello.ui.SayHelloActivity
import com.netease.shengbo.message.ui.MessageDetailActivity
import com.netease.shengbo.message.ui.MessageDialog
import com.netease.shengbo.message.ui.MessageTabFragment
import com.netease.shengbo.message.ui.recycleview.viewholder.MessageHelloVH
import com.netease.shengbo.message.ui.recycleview.viewholder.MessageVH
import com.sankuai.waimai.router.core.UriRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.backend.ImHandlers
import standin.backend.LiveHandlers

/**
 * Private messages and user lists through the app's screens, with the backend and IM stand-ins: the
 * app's user is one account; another account writes and follows through the IM stand-in and its own
 * HTTP session, or (for the two-account chat) signs in to the app in turn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class MessagingTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric built
     * for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter: each use fetches the store of the current StandInHost server, so handler
     * checks such as ImHandlers.follows see live data.
     */
    private val store get() = StandInHost.server().store()
    /**
     * User id of the account signed in last, through home or directly in the room test; 0 until
     * then. Each sign-in overwrites it, so the two-account test copies it into a and b right after
     * each home call.
     */
    private var me = 0L

    /**
     * Filled by home, started and openRoom; openChat goes through started, so chats are tracked as
     * well.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        // Reversed so the newest screen goes first, as when leaving a back stack. Controllers a
        // test already destroyed by hand, such as closed chats, are skipped so none is driven
        // through destroy twice.
        screens.reversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        idle()
    }

    @Before
    fun freshIm() {
        // one IM client and server per test JVM: start each test logged out of an empty server
        NimClientCore.get().logout()
        // Called after logout so the client is disconnected before the messages, rooms, tokens and
        // unread counts kept by the server from the previous test are dropped.
        NimServer.get().reset()
    }

    /** Another account: writes through the IM stand-in and calls the backend with its own session. */
    class Peer(name: String) : StandInHost.Account("phone:peer$name") {
        /**
         * The peer's IM account is its backend user id in decimal, the same form home waits for in
         * NimClientCore.account for the app's own user.
         */
        val acc = user.userId.toString()

        fun write(to: Long, text: String) {
            // Sends a P2P text to the user id with two remote-extension entries: greet set to
            // true, and user as a JSON string holding only the nickname. The tests show such a
            // message from an unfollowed sender landing in the say-hello list.
            NimServer.get().sendText(acc, to.toString(), text, mapOf("greet" to true, "user" to "{\"nickname\":\"${user.nickname}\"}"))
        }
    }

    /** Signs in and opens the home screen, which logs the account in to IM. */
    private fun home(phone: String): MainActivity {
        // signIn returns the backend user id, which is kept in me for assertions and as the target
        // of Peer.write.
        me = StandInHost.signIn(phone)
        // setup drives the activity through create, start and resume; the controller is tracked
        // for teardown.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens.add(it) }.get()
        // IM login completes only after the home screen starts, so wait until the client's account
        // equals the user id as a string.
        await("IM login of $me") { NimClientCore.get().account == me.toString() }
        // Empties the queue of started activities so later started or nextStarted calls only see
        // launches the test itself causes.
        shadowOf(app).clearNextStartedActivities()
        return main
    }

    private fun logout(activity: Activity) {
        LoginActivity.logout(activity)
        // Logout is not immediate: wait until the client reports UNLOGIN before another account
        // signs in.
        await("IM logout") { NimClientCore.get().status == StatusCode.UNLOGIN }
        // Same reason as in home: launches made by logging out must not be mistaken for the next
        // screen the test opens.
        shadowOf(app).clearNextStartedActivities()
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order. Other leaf
     * views add nothing and an empty ViewGroup gives an empty list. Visibility is not checked, so
     * hidden texts are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown row of that kind (holding the text, if given). */
    private inline fun <reified T : RecyclerView.ViewHolder> row(list: RecyclerView, text: String? = null): T? =
        laidOut(list).let { (0 until it.childCount).map { i -> it.getChildViewHolder(it.getChildAt(i)) } }.filterIsInstance<T>()
            .firstOrNull { text == null || texts(it.itemView).contains(text) }

    /**
     * Walks the chat's message list after laidOut, so each await check sees rows added since the
     * previous check.
     */
    private fun chatTexts(chat: Activity) = texts(laidOut(chat.findViewById(R.id.recyclerView)))

    /**
     * Takes the controller of the next started activity of type A and tracks it for teardown.
     */
    private inline fun <reified A : Activity> started() = StandInHost.started<A>().also { screens.add(it) }

    /** Opens the chat with a user the way a conversation row does (route main/msg/detail). */
    private fun openChat(from: Activity, userId: Long, nickname: String): ActivityController<MessageDetailActivity> {
        // Builds the request a conversation row sends, through the router. The IM account id and
        // the contact user id are both the decimal user id, because app and Peer accounts use that
        // id as their IM account.
        val request = UriRequest(from, RouterConst.getUri(listOf("main/msg/detail")))
        request.putExtra("EXTRA_STRING_MSG_ACC_ID", userId.toString())
        request.putExtra("EXTRA_STRING_MSG_CONTACT_USERID", userId.toString())
        request.putExtra("EXTRA_STRING_MSG_CONTACT_NICKNAME", nickname)
        // Opened as not followed; tests that need a follow click the chat's follow view
        // afterwards.
        request.putExtra("EXTRA_BOOLEAN_MSG_CONTACT_FOLLOW_STATUS", false)
        KRouter.route(request)
        // route launches the activity; started then picks that launch from the queue and builds
        // the controller.
        return started()
    }

    private fun send(chat: MessageDetailActivity, text: String) {
        // Types into the input and clicks send as a user would. The method returns only once the
        // text is listed, so callers may close the chat immediately without losing the message.
        chat.findViewById<TextView>(R.id.commentEt).text = text
        chat.findViewById<View>(R.id.sendTv).performClick()
        await("'$text' shown in the chat") { chatTexts(chat).contains(text) }
    }

    @Test
    fun imLogsInAfterSignInAndOutOnLogout() {
        val main = home("13800000011")
        // home has already waited for the account to match, so the status must be LOGINED by now.
        assertEquals(StatusCode.LOGINED, NimClientCore.get().status)
        logout(main)
        // After logout the client keeps no account at all.
        assertEquals(null, NimClientCore.get().account)
    }

    @Test
    fun conversationRowShowsUnreadAndTapMarksReadAndOpensChat() {
        val main = home("13800000021")
        // The argument becomes part of the peer's login key, so each test gets its own peer
        // account.
        val peer = Peer("21")
        // a followed contact's chat is a conversation, not a greeting: follow from the chat's tip bar
        val chatWithPeer = openChat(main, peer.user.userId, peer.user.nickname)
        // Following here is what turns the later message into a conversation instead of a
        // greeting.
        chatWithPeer.get().findViewById<View>(R.id.follow).performClick()
        await("followed") { ImHandlers.follows(store, me, peer.user.userId) }
        // Closed before the peer writes, so the message arrives while only the home screen is
        // open.
        chatWithPeer.pause().stop().destroy()

        peer.write(me, "晚上好")
        val list = main.findViewById<RecyclerView>(R.id.rvMessage)
        // Rows are found by the message text; await keeps checking until the IM push reaches the
        // list.
        await("conversation row") { row<MessageVH>(list, "晚上好") != null }
        val item = row<MessageVH>(list, "晚上好")!!
        // For the single message the row shows the sender's nickname and an unread count of 1.
        assertTrue(texts(item.itemView).containsAll(listOf(peer.user.nickname, "1")))

        item.itemView.performClick()
        val chat = started<MessageDetailActivity>().get()
        assertEquals(peer.user.nickname, chat.title.toString())
        await("history shown") { chatTexts(chat).contains("晚上好") }
        // Opening the chat clears the server-side unread count of this peer's session for the
        // app's user.
        assertEquals(0, NimServer.get().unreadCount(me.toString(), peer.acc))
    }

    @Test
    fun unansweredChatsGoToTheSayHelloList() {
        val main = home("13800000031")
        val peer = Peer("31")
        // This peer is never followed, so its message goes to the say-hello entry instead of a
        // conversation row.
        peer.write(me, "交个朋友")
        val list = main.findViewById<RecyclerView>(R.id.rvMessage)
        // The say-hello entry previews the latest greeting's text.
        await("say-hello entry") { row<MessageHelloVH>(list)?.let { texts(it.itemView) }?.any { it.contains("交个朋友") } == true }
        // No regular conversation row exists for that peer while the greeting is unanswered.
        assertEquals(null, row<MessageVH>(list))
        row<MessageHelloVH>(list)!!.itemView.performClick()

        val hello = started<SayHelloActivity>().get()
        val helloList = hello.findViewById<RecyclerView>(R.id.rvSayHello)
        // Inside the say-hello screen the greeting is a MessageVH row with the sender's nickname.
        await("greeting listed") { row<MessageVH>(helloList, "交个朋友") != null }
        assertTrue(texts(helloList).contains(peer.user.nickname))
    }

    @Test
    fun answeringTheGreetingRemovesTheSayHelloRow() {
        val main = home("13800000081")
        val peer = Peer("81")
        peer.write(me, "认识一下")
        val list = main.findViewById<RecyclerView>(R.id.rvMessage)
        // The greeting first shows as a say-hello entry, as in the test above.
        await("say-hello entry") { row<MessageHelloVH>(list) != null }
        // answer in the chat and come back to the message tab
        val home = screens.last().pause()
        // screens.last() is the home controller that home added; it is paused while the chat is on
        // top and resumed after the chat is destroyed, as when returning from it.
        val chat = openChat(main, peer.user.userId, peer.user.nickname)
        send(chat.get(), "你好")
        chat.pause().stop().destroy()
        home.resume()
        // Once the app's user replies, the session becomes a conversation: a row with the reply
        // appears and the say-hello entry is gone.
        await("conversation row") { row<MessageVH>(list, "你好") != null }
        assertEquals(null, row<MessageHelloVH>(list))
    }

    @Test
    fun chatWithoutAccountClosesAndOneWithAPlainSenderExtensionShows() {
        val main = home("13800000091")
        // a route without the account extras closes the chat with a toast
        KRouter.route(UriRequest(main, RouterConst.getUri(listOf("main/msg/detail"))))
        // The chat is created but finishes at once because the account extras are missing; the
        // toast names the missing account id.
        assertTrue(started<MessageDetailActivity>().get().isFinishing)
        assertEquals("accid 不能为空", StandInHost.lastToast())
        // a message whose "user" extension is not a JSON object still shows in the chat
        val peer = Peer("91")
        // Unlike Peer.write, the user extension here is the bare nickname and not a JSON object,
        // and there is no greet entry.
        NimServer.get().sendText(peer.acc, me.toString(), "在吗", mapOf("user" to peer.user.nickname))
        val chat = openChat(main, peer.user.userId, peer.user.nickname).get()
        await("message shown") { chatTexts(chat).contains("在吗") }
    }

    @Test
    fun twoAccountsWriteToEachOtherThroughTheChatScreens() {
        // B signs in first only to create its account and IM identity, then logs out; b keeps that
        // id because the next home overwrites me.
        logout(home("13800000042"))
        val b = me
        val homeA = home("13800000041")
        val a = me
        // A writes to B while B is offline.
        send(openChat(homeA, b, "B").get(), "你好，我是A")
        // After A logs out, the message is held only on NimServer until B signs in.
        logout(homeA)

        // B signs in: A's message waited on the server and shows in B's chat with A; B answers
        val homeB = home("13800000042")
        // A is also offline now, so B's reply must wait on the server as A's did.
        val chat = openChat(homeB, a, "A").get()
        await("A's message") { chatTexts(chat).contains("你好，我是A") }
        send(chat, "你好A")
        // B's reply counts as one unread message in A's session with B; the argument order matches
        // the earlier call, with the reader's account first.
        assertEquals(1, NimServer.get().unreadCount(a.toString(), b.toString()))
    }

    @Test
    fun userListsShowFriendsFollowingAndFans() {
        val main = home("13800000061")
        val friend = Peer("61")
        val fan = Peer("62")
        // Both peers send the same follow request with the app's user as followId, so both become
        // fans.
        friend.ok("middle/user/follow", "followId" to me, "type" to 1)
        fan.ok("middle/user/follow", "followId" to me, "type" to 1)
        // Only the friend is followed back, which makes a mutual follow; the fan stays a one-way
        // follower.
        openChat(main, friend.user.userId, friend.user.nickname).get().findViewById<View>(R.id.follow).performClick()
        await("followed") { ImHandlers.follows(store, me, friend.user.userId) }

        // The first MessageTabFragment found among the home screen's fragments holds the pager
        // with the user lists.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MessageTabFragment>().first()
        val pager = tab.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpMessageTab)
        fun page(position: Int): List<String> {
            // Pager positions 1, 2 and 3 hold friends, following and fans, as the assertions below
            // show. The page fragment for a position carries TYPE equal to that position minus
            // one, so position 3 is the fragment with TYPE 2.
            pager.currentItem = position
            // Lets the page switch create or attach the page's fragment before the fragments are
            // searched.
            idle()
            val fragment = tab.childFragmentManager.fragments.first { it.arguments?.getInt("TYPE", -1) == position - 1 }
            // Lays out the page's list so its rows are attached children that texts can walk.
            laidOut(fragment.requireView().findViewById(R.id.recyclerView))
            return texts(fragment.requireView())
        }
        // Each await check calls page again, switching the pager and reading it anew until the
        // list has loaded.
        await("friends") { page(1).contains(friend.user.nickname) }
        assertTrue(!page(1).contains(fan.user.nickname))
        await("fans") { page(3).containsAll(listOf(friend.user.nickname, fan.user.nickname)) }
        await("following") { page(2).contains(friend.user.nickname) }
        assertTrue(!page(2).contains(fan.user.nickname))
    }

    @Test
    fun roomMessageButtonOpensTheConversationSheet() {
        // Signs in without the home screen: entering the room is what logs the account in to IM
        // here, hence the wait below.
        me = StandInHost.signIn("13800000051")
        val owner = Peer("51")
        // The room belongs to the peer, so the app's user enters another account's room.
        val room = LiveHandlers.createRoom(store, owner.user, "Sheet room")
        try {
            val live = StandInHost.openRoom(room.liveRoomNo).also { screens.add(it) }
            await("IM login") { NimClientCore.get().account == me.toString() }
            owner.write(me, "房间里见")
            live.get().findViewById<View>(R.id.messageButton).performClick()
            // Lets the click's dialog be added before the fragment list is read.
            idle()
            val sheet = live.get().supportFragmentManager.fragments.filterIsInstance<MessageDialog>().first()
            await("greeting in the sheet") {
                sheet.view?.findViewById<RecyclerView>(R.id.rvMessage)?.let { texts(it) }?.any { it.contains("房间里见") } == true
            }
        } finally {
            // Runs even when an assertion fails, so no room stays entered for the tests that
            // follow.
            RoomViewModel.leaveRoom(0, true)
        }
    }

    /**
     * Builds the remote extension the parsers read. For example, serverExt(MsgType.Admin_Add, m)
     * gives a map whose serverExt entry holds type Admin_Add and content m.
     */
    private fun serverExt(type: Int, content: Map<String, Any>) = mapOf<String, Any>("serverExt" to mapOf("type" to type, "content" to content))

    @Test
    fun roomAndAdminNoticesReachTheirObserversThroughIm() {
        home("13800000071")
        val roomId = "room71"
        // Enters the chat room that the room post below targets, with a null token.
        PartyIM.enterChatRoom(NimTransObj().apply { id = roomId; put("token", null); appType = 2 })
        await("chat room entered") { NimServer.get().roomMembers(roomId).contains(me.toString()) }
        // OperateMsgViewModel updates this detail. Its user starts with both status flags false,
        // and the wait below needs isAdmin to become true after the grant.
        val detail = RoomDetail(RoomInfo("room")).apply { userInfo = UserInfo(RoomUserStatus(false, false)) }
        val operate = OperateMsgViewModel()
        operate.observe(detail)
        val seats = mutableListOf<AbsMessage>()
        // Only the seat-change and seat-invite types reach this list, so it must hold exactly two
        // messages.
        PartyIM.observeMessage(MsgType.Ground_Changed, MsgType.Ground_Invite).observeForever { seats.add(it) }
        val user = mapOf("userId" to 5, "nickname" to "owner")

        // as the backend sends them: an admin grant (P2P from the server account), a seat change (room
        // post) and a seat invite (custom notification)
        NimServer.get().sendText(NimServer.SERVER_ACCOUNT, me.toString(), "", serverExt(MsgType.Admin_Add, mapOf("add" to true, "user" to user)))
        // Seat change at position 2 with state 4, posted by the server account to the room.
        NimServer.get().postToRoom(roomId, NimServer.SERVER_ACCOUNT, "", serverExt(MsgType.Ground_Changed, mapOf("position" to 2, "state" to 4, "user" to user)))
        NimServer.get().sendCustomNotification(NimServer.SERVER_ACCOUNT, me.toString(),
            JSON.toJSONString(mapOf("msgType" to 120, "serverExt" to mapOf("type" to MsgType.Ground_Invite, "content" to mapOf("liveRoomNo" to 9, "adminType" to 1)))))
        // Waits for both seat notices and for the admin flag the grant sets.
        await("notices") { seats.size == 2 && detail.userInfo.isAdmin() }
        // Either form of toast counts, since the grant's message may be shown as a plain or a
        // custom toast.
        assertTrue(ShadowToast.showedToast("你已被设置为管理员") || ShadowToast.showedCustomToast("你已被设置为管理员", android.R.id.message))
        // Position 2 with state 4 parses to the OPT_PICK operation.
        assertEquals(GroundChangedMessage.OPT_PICK, seats.filterIsInstance<GroundChangedMessage>().single().opt)
        // The invite's liveRoomNo 9 from the content map comes out as a Long.
        assertEquals(9L, seats.filterIsInstance<GroundInviteMessage>().single().liveRoomNo)
        // Detaches the view model, since PartyIM outlives this test.
        operate.unobserve()
    }

    /**
     * A P2P text from session "1" with the given content and remote extension, built locally and
     * never sent, so only the parsers see it.
     */
    private fun imMessage(content: String?, ext: Map<String, Any>?) =
        MessageBuilder.createTextMessage("1", SessionTypeEnum.P2P, content).apply { remoteExtension = ext }

    /**
     * A custom notification with only its content and a session id set.
     */
    private fun notification(json: String) = CustomNotification().apply { content = json; sessionId = "s" }

    @Test
    fun messagesParsePerTypeAndInvalidOnesAreDropped() {
        // plain text: the sender is serverExt itself
        val text = imMessage("hi\nthere", mapOf("serverExt" to mapOf("nickname" to "Ann", "userId" to 3))).toAbsMessage() as TextMessage
        // A plain text needs no type or content wrapper: the extension's serverExt map is itself
        // the sender.
        assertEquals(MsgType.Text, text.type)
        assertEquals("Ann", text.user!!.nickname)
        // Newlines are shown as spaces: "hi\nthere" becomes "hi there".
        assertEquals("hi there", text.getShowingContent(app))
        // a type given as a numeric string; the gift's targets and sender
        val gift = imMessage(null, mapOf("serverExt" to mapOf("type" to "102", "content" to mapOf("giftId" to 77, "giftName" to "Rose",
            "count" to 3, "user" to mapOf("userId" to 4), "partyUserInfo" to listOf(mapOf("userId" to 8, "nickname" to "Bo"))))))
            .toAbsMessage() as GiftMessage
        // Type "102" arrives as a string and is still read as a number, selecting GiftMessage.
        assertEquals(3, gift.count)
        // containsTarget checks the user ids in partyUserInfo: 8 is listed, 9 is not.
        assertTrue(gift.isValid() && gift.containsTarget(8) && !gift.containsTarget(9))
        assertEquals(1, (imMessage(null, serverExt(MsgType.Admin_Operate, mapOf("opType" to 1))).toAbsMessage() as AdminOperateMessage).opType)
        // a seat without a position is invalid; room-in, system notices and unknown types give nothing
        assertTrue(!imMessage(null, serverExt(MsgType.Ground_Changed, mapOf("position" to -1))).toAbsMessage()!!.isValid())
        // These types give null instead of a message: room-in, system notice and 4242, a type with
        // no parser.
        for (type in listOf(MsgType.Room_In, MsgType.System_Notice, 4242)) {
            assertEquals(null, imMessage(null, serverExt(type, emptyMap())).toAbsMessage())
        }
        // With no extension at all, getType falls back to Unknown.
        assertEquals(MsgType.Unknown, imMessage(null, null).getType())
        // custom notifications: only msgType 120 with a known type and a room number
        val admin = notification("{\"msgType\":120,\"serverExt\":{\"type\":11305,\"content\":{\"liveRoomNo\":3,\"action\":71}}}").toAbsNtfMessage()
        // msgType 120 with a known type and a room number parses to a GroundAdminMessage marked
        // p2p.
        assertTrue(admin is GroundAdminMessage && admin.isValid() && admin.p2p)
        // Any msgType other than 120 gives null.
        assertEquals(null, notification("{\"msgType\":7,\"serverExt\":{\"type\":11305}}").toAbsNtfMessage())
        // A known type with empty content still parses but is invalid.
        assertTrue(!notification("{\"msgType\":120,\"serverExt\":{\"type\":11303,\"content\":{}}}").toAbsNtfMessage()!!.isValid())
        // Content that is not JSON gives null.
        assertEquals(null, notification("not json").toAbsNtfMessage())
        // A notification without serverExt gives null.
        assertEquals(null, notification("{\"msgType\":120}").toAbsNtfMessage())
    }

    @Test
    fun messageBusKeepsOtherSubscribersWhenOneLeaves() {
        val first = PartyIM.observeMessage(MsgType.Admin_Add)
        val second = PartyIM.observeMessage(MsgType.Admin_Add, MsgType.Admin_Operate)
        val got1 = mutableListOf<AbsMessage>()
        val got2 = mutableListOf<AbsMessage>()
        first.observeForever { got1.add(it) }
        second.observeForever { got2.add(it) }
        // Both subscribers receive this first message.
        PartyIM.notifyMessage(AddAdminMessage(MsgType.Admin_Add))
        // Removing first from Admin_Add must leave second subscribed to the same type.
        PartyIM.unobserveMessage(first, MsgType.Admin_Add)
        PartyIM.notifyMessage(AddAdminMessage(MsgType.Admin_Add))
        PartyIM.notifyMessage(AdminOperateMessage(MsgType.Admin_Operate))
        // first saw only the message sent before it left.
        assertEquals(1, got1.size)
        // second saw all three messages, in the order they were sent.
        assertEquals(listOf(MsgType.Admin_Add, MsgType.Admin_Add, MsgType.Admin_Operate), got2.map { it.type })
        // PartyIM is shared across tests, so the remaining subscription is removed here.
        PartyIM.unobserveMessage(second, MsgType.Admin_Add, MsgType.Admin_Operate)
    }

    @Test
    fun unreadCountsRiseWithMessagesAndClearPerChatOrAll() {
        val acc = "90001"
        // Logs in directly with a token the server issues, without any screen.
        NimClientCore.get().login(LoginInfo(acc, NimServer.get().issueToken(acc)))
        NimServer.get().sendText("90002", acc, "a", null)
        NimServer.get().sendText("90002", acc, "b", null)
        NimServer.get().sendText("90003", acc, "c", null)
        // Three messages from two senders: two from 90002 and one from 90003.
        assertEquals(3, PartyIM.getTotalUnreadCount())
        PartyIM.clearUnreadCount("90002")
        // Clearing 90002's session removes its two messages: 3 - 2 = 1.
        assertEquals(1, PartyIM.getTotalUnreadCount())
        NimServer.get().sendText("90002", acc, "d", null)
        // The new message brought the total back to 2; clearing all sets it to 0.
        PartyIM.clearAllUnreadCount()
        assertEquals(0, PartyIM.getTotalUnreadCount())
    }
}
