/*
 * PartyIM connects the app to an INimService taken from KServiceFacade. Requests go out as
 * NimTransObj values tagged with a numeric type, and the service answers through the Binder stub
 * nimCallback. Each answer is moved to the main thread and routed by its type: to a per-room
 * NimObserver, to the shared chat-room, IM or notification observers, or to one of four result
 * LiveData. Incoming messages become AbsMessage. Those needing notice are pushed to per-type
 * LiveData, which observeMessage merges for subscribers. bindService must run before any answer
 * can arrive.
 */
package com.netease.shengbo.im

import android.os.RemoteException
import android.util.SparseArray
import androidx.core.util.keyIterator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.netease.cloudmusic.common.KServiceFacade
import com.netease.cloudmusic.inim.INimService
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.play.nim.aidl.INimCallback
import com.netease.play.nim.aidl.NimNotification
import com.netease.play.nim.aidl.NimTransObj
import com.netease.shengbo.profile.session.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

object PartyIM {
    const val APP_KEY_ONLINE = "YOUR_APP_KEY_ONLINE"
    const val APP_KEY_OFFLINE = "YOUR_APP_KEY_OFFLINE"

    /**
     * Passed as the limit of every history page request, so each page holds at most 30 messages.
     */
    const val MSG_PAGE_SIZE = 30

    /**
     * IM messages from this account are parsed as room messages; messages from any other account
     * count as private chat.
     */
    private const val IM_ACCOUNT = "musiclive_server"

    private val nimService = KServiceFacade.get(INimService::class.java)

    /**
     * Keyed by AbsMessage.type: each type gets one LiveData, shared by every mediator that
     * observeMessage returns for it. Entries are made lazily and pruned in exitChatRoom.
     */
    private val messageObservers = SparseArray<MutableLiveData<AbsMessage>>()

    /**
     * Room id to observer. Only one observer per room: a second addRoomObserver for the same id
     * replaces the first.
     */
    private val roomMessageObserver = HashMap<String, NimObserver>()
    /**
     * Filled by callback type 9; observeQueryMsg resets it before attaching.
     */
    private val queryMsgData = MutableLiveData<List<IMMessage>>()
    /**
     * Filled by callback type 8, whether the query came from queryRecentContacts or from
     * imObserver.
     */
    private val recentData = MutableLiveData<List<RecentContact>>()
    private val sendMsgData = MutableLiveData<List<IMMessage>>()
    private val receiptMsgData = MutableLiveData<Boolean>()

    /**
     * A null or invalid conversion is dropped. Notice and content are checked separately, so one
     * message can be both broadcast by type and handed to its room's observer.
     */
    private val chatRoomObserver = Observer<List<ChatRoomMessage>> { messages ->
        messages?.forEach { message ->
            val ob = roomMessageObserver[message.sessionId]
            val absMessage = message.toAbsMessage()
            if (absMessage?.isValid() == true) {
                if (absMessage.needNotice()) {
                    notifyMessage(absMessage)
                }

                if (absMessage.hasContent()) {
                    ob?.onEvent(absMessage)
                }
            }
        }
    }

    /**
     * Only accounts with an open entry get their messages delivered directly.
     */
    private val privateMsgObserver = HashMap<String, MutableLiveData<IMMessage>>()

    private val imObserver = Observer<List<IMMessage>> { imMessages ->
        imMessages.forEach { message ->
            val msgAccount = message.fromAccount
            if (IM_ACCOUNT == msgAccount) {
                val absMessage = message.toAbsMessage()
                val ob = roomMessageObserver[message.sessionId]

                if (absMessage?.isValid() == true) {
                    if (absMessage.needNotice()) {
                        notifyMessage(absMessage)
                    }

                    if (absMessage.hasContent()) {
                        ob?.onEvent(absMessage)
                    }
                }
            } else {
                // A message from an account with no open chat triggers a recent-contacts refresh,
                // whose list arrives later through type 8.
                if (!privateMsgObserver.containsKey(msgAccount)) {
                    queryRecentContacts()
                } else {
                    // setValue needs the main thread; the callback has already switched to
                    // Dispatchers.Main.
                    privateMsgObserver[msgAccount]!!.setValue(message)
                }
            }
        }
    }

    /**
     * Custom notifications carry no room, so every registered room observer receives each valid
     * one, with no hasContent check.
     */
    private val notificationObserver = Observer<CustomNotification> { messge ->
        val absMessage = messge.toAbsNtfMessage()
        if (absMessage?.isValid() == true) {
            if (absMessage.needNotice()) {
                notifyMessage(absMessage)
            }

            roomMessageObserver.forEach {
                it.value.onEvent(absMessage)
            }
        }
    }

    /**
     * Its methods run on a binder thread. Each switches to Dispatchers.Main before touching the
     * maps or LiveData, which have no locking of their own.
     */
    private val nimCallback = object : INimCallback.Stub() {
        override fun notification(obj: NimNotification?) {
            if (obj != null && obj.notification != null) {
                val notification = obj.notification!!
                GlobalScope.launch(Dispatchers.Main) {
                    notificationObserver.onEvent(notification)
                }
            }
        }

        @Throws(RemoteException::class)
        override fun callback(obj: NimTransObj?) {
            if (obj == null) {
                return
            }
            GlobalScope.launch(Dispatchers.Main) {
                // Codes 8, 9, 10 and 11 match the types that the request builders below set. Codes
                // 1 and 2 go to the room named by obj.id, and unknown codes are ignored.
                when (obj.type) {
                    2 -> roomMessageObserver[obj.id]?.onEnterRoomCallback(obj)
                    1 -> roomMessageObserver[obj.id]?.onSendMessageCallback(
                        obj
                    )
                    3 -> chatRoomObserver.onEvent(obj.chatroomMessages)
                    4 -> imObserver.onEvent(obj.messages)
                    5 -> TODO("TYPE_USER_CHANGE")
                    7 -> TODO("TYPE_QUIT_LOGIN")
                    // For 8, 9 and 10 a failed result leaves the holder unchanged, so observers
                    // see nothing. Code 11 posts the flag either way.
                    8 -> if (obj.isResult) {
                        recentData.setValue(obj.contacts)
                    }
                    9 -> if (obj.isResult) {
                        queryMsgData.setValue(obj.messages)
                    }
                    10 -> if (obj.isResult) {
                        sendMsgData.setValue(obj.messages)
                    }
                    11 -> receiptMsgData.setValue(obj.isResult())
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Until this runs, no results or incoming messages reach the app.
     */
    fun bindService() {
        nimService.bindService(nimCallback)
    }

    fun unbindService() {
        nimService.unbindService(nimCallback)
    }

    /**
     * If no one has ever called observeMessage for this type, there is no entry and the message is
     * dropped.
     */
    fun notifyMessage(absMessage: AbsMessage) {
        val type = absMessage.type
        // An inactive subscriber (its owner stopped) still holds this type's LiveData: keep it.
        messageObservers.get(type)?.setValue(absMessage)
    }

    fun enterChatRoom(obj: NimTransObj) {
        nimService.enterChatRoom(obj)
    }

    fun login() {
        nimService.login(2)
    }

    fun loginOut() {
        nimService.logout()
    }

    val accId: String
        get() = nimService.accId

    /**
     * A new LiveData replaces any earlier one for the account, so an earlier observer of the same
     * account stops receiving messages.
     */
    fun observePrivateMsg(
        accId: String, owner: LifecycleOwner,
        ob: androidx.lifecycle.Observer<IMMessage>
    ) {
        privateMsgObserver[accId] = MutableLiveData()
        privateMsgObserver[accId]!!.observe(owner, ob)
    }

    /**
     * After removal, messages from this account trigger queryRecentContacts instead.
     */
    fun removeObservePrivateMsg(accId: String) {
        privateMsgObserver.remove(accId)
    }

    /**
     * The send result comes back through sendMsgData, since sendMsg(IMMessage) tags the request as
     * type 10.
     */
    fun sendMsg(accId: String, content: String, greet: Boolean) {
        val msg = MessageBuilder.createTextMessage(accId, SessionTypeEnum.P2P, content)
        msg.remoteExtension = createExtension(greet)
        sendMsg(msg)
    }

    fun sendPicMsg(accId: String, imagePath: String, greet: Boolean) {
        val msg = MessageBuilder.createImageMessage(accId, SessionTypeEnum.P2P, File(imagePath))
        msg.remoteExtension = createExtension(greet)
        sendMsg(msg)
    }

    /**
     * Type 10 makes the callback publish the result to sendMsgData.
     */
    fun sendMsg(msg: IMMessage) {
        val obj = NimTransObj()
        obj.type = 10
        obj.messages = ArrayList()
        obj.messages.add(msg)
        nimService.sendPrivateMessage(obj)
    }

    /**
     * With no profile, "user" is an empty JSON object "{}" while "greet" is still set.
     */
    private fun createExtension(greet: Boolean): Map<String, Any> {
        val user = JSONObject()
        val profile = Session.getProfile()
        if (profile != null) {
            user.put("nickname", profile.nickname)
            user.put("gender", profile.gender)
            user.put("avatarUrl", profile.avatarImgUrl)
            user.put("level", profile.level)
        }
        val extension = HashMap<String, Any>()
        extension["greet"] = greet
        extension["user"] = user.toString()
        return extension
    }

    /**
     * Type 11 routes the outcome to receiptMsgData as a boolean.
     */
    fun sendMsgReceipt(msg: IMMessage) {
        val obj = NimTransObj()
        obj.type = 11
        obj.messages = ArrayList()
        obj.messages.add(msg)
        nimService.sendMessageReceipt(obj)
    }

    fun deleteMsg(msg: IMMessage) {
        val obj = NimTransObj()
        obj.messages = ArrayList()
        obj.messages.add(msg)
        nimService.deleteMsg(obj)
    }

    fun deleteContact(contact: RecentContact) {
        val obj = NimTransObj()
        obj.contacts = ArrayList()
        obj.contacts.add(contact)
        nimService.deleteContact(obj)
    }

    /**
     * The list arrives later, so right after return the holder still has its previous value.
     */
    fun queryRecentContacts(): MutableLiveData<List<RecentContact>> {
        val obj = NimTransObj()
        obj.type = 8
        nimService.queryRecentContacts(obj)
        return recentData
    }

    /**
     * The anchor is an empty P2P message stamped with the current time. With queryOld true, the
     * first page is requested from now.
     */
    fun queryMsgHistory(accId: String) {
        val obj = NimTransObj()
        val msgs = ArrayList<IMMessage>()
        msgs.add(MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.P2P, System.currentTimeMillis()))
        obj.messages = msgs
        queryMsgHistory(obj, 0, true, MSG_PAGE_SIZE)
    }

    /**
     * The given message becomes the anchor, so the page continues from whichever message the
     * caller passes.
     */
    fun queryMsgMoreHistory(msg: IMMessage) {
        val obj = NimTransObj()
        val msgs = ArrayList<IMMessage>()
        msgs.add(msg)
        obj.messages = msgs
        queryMsgHistory(obj, 0, true, MSG_PAGE_SIZE)
    }

    private fun queryMsgHistory(obj: NimTransObj, toTime: Long, queryOld: Boolean, limit: Int) {
        obj.type = 9
        nimService.pullMessageListExTime(obj, toTime, queryOld, limit)
    }

    fun getTotalUnreadCount(): Int {
        return nimService.totalUnreadCount
    }

    /**
     * The session is named by an empty P2P message for accId, with fromAccount also set to accId.
     */
    fun clearUnreadCount(accId: String) {
        val msg = MessageBuilder.createEmptyMessage(accId, SessionTypeEnum.P2P, System.currentTimeMillis())
        msg.fromAccount = accId
        val msgs = ArrayList<IMMessage>()
        msgs.add(msg)

        val obj = NimTransObj()
        obj.messages = msgs

        nimService.clearUnreadCount(obj)
    }

    fun clearAllUnreadCount() {
        nimService.clearAllUnreadCount()
    }

    /**
     * Resetting to an empty list first means the new observer's first delivery is empty, not an
     * earlier query's result. It also resets the value for any observer already attached.
     */
    fun observeRecentContact(owner: LifecycleOwner, ob: androidx.lifecycle.Observer<in List<RecentContact>>) {
        recentData.setValue(ArrayList())
        recentData.observe(owner, ob)
    }

    fun observeSendMsg(owner: LifecycleOwner, ob: androidx.lifecycle.Observer<in List<IMMessage>>) {
        sendMsgData.setValue(ArrayList())
        sendMsgData.observe(owner, ob)
    }

    /**
     * Starts at false, so the first delivery never looks like a successful receipt.
     */
    fun observeReceiptMsg(owner: LifecycleOwner, ob: androidx.lifecycle.Observer<Boolean>) {
        receiptMsgData.setValue(false)
        receiptMsgData.observe(owner, ob)
    }

    fun observeQueryMsg(owner: LifecycleOwner, ob: androidx.lifecycle.Observer<in List<IMMessage>>) {
        queryMsgData.setValue(ArrayList())
        queryMsgData.observe(owner, ob)
    }

    /**
     * After leaving the room, per-type LiveData with no observers are dropped. A type still
     * observed keeps its entry.
     */
    fun exitChatRoom(roomId: String) {
        nimService.exitChatRoom(roomId)

        // a snapshot of the keys: removing while walking the live keys skips the next one
        val keyIter = messageObservers.keyIterator().asSequence().toList().toIntArray().iterator()
        while (keyIter.hasNext()) {
            val key = keyIter.nextInt()
            val ob = messageObservers.get(key)
            if (!ob.hasObservers()) {
                messageObservers.remove(key)
            }
        }
    }

    /**
     * The room's messages and callbacks reach this observer only while its id is registered.
     */
    fun addRoomObserver(roomId: String, ob: NimObserver) {
        roomMessageObserver[roomId] = ob
    }

    fun removeRoomObserver(roomId: String) {
        roomMessageObserver.remove(roomId)
    }

    /**
     * Returns one mediator for all the given types. For example, observeMessage(1, 5) creates any
     * missing LiveData for types 1 and 5 and re-emits whatever either receives. Called with no
     * types, retOb stays null and the final !! throws.
     */
    fun observeMessage(vararg args: Int): MediatorLiveData<AbsMessage> {
        var retOb: MediatorLiveData<AbsMessage>? = null
        for (type in args) {
            var observer: LiveData<AbsMessage>? = messageObservers.get(type)
            if (observer == null) {
                observer = MutableLiveData()
                messageObservers.put(type, observer as MutableLiveData<AbsMessage>?)
            }
            if (retOb == null) {
                retOb = MediatorLiveData()
            }
            // A MediatorLiveData observes its sources only while it is active itself, so values
            // sent while it has no active observer are not re-emitted.
            retOb.addSource(observer
            ) { absMessage -> retOb!!.value = absMessage }
        }
        return retOb!!
    }

    /**
     * Pass the same types used in observeMessage. Types with no entry are skipped.
     */
    fun unobserveMessage(ob: MediatorLiveData<AbsMessage>, vararg args: Int) {
        for (type in args) {
            val observer = messageObservers.get(type)
            // The type's LiveData stays: other subscribers (active or not) still hold it.
            if (observer != null) {
                ob.removeSource(observer)
            }
        }
    }
}
