/*
 * Runs one chat-room session: enter registers an observer with PartyIM and asks to join, and the
 * observer's callbacks queue notices, history and live events into cacheList. A main-looper
 * handler drains that queue into newMessage every 500 ms, so the UI gets batched lists instead of
 * one update per message. Sending goes through a lazily built ChatSendRepo, and each result its
 * observer receives restarts a five-second cooldown in sendCountDown. Calls must alternate enter
 * and exit: a second enter without exit throws, and exit stops both handler loops and empties the
 * queue.
 */
package com.netease.shengbo.live.room.chat.vm

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.play.nim.aidl.NimTransObj
import com.netease.shengbo.R
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.NimObserver
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.im.message.SystemMessage
import com.netease.shengbo.im.toAbsMessage
import com.netease.shengbo.live.room.chat.meta.SendRequest
import com.netease.shengbo.live.vm.RoomViewModel

/**
 * leaving is set to true when joining the chat room fails, so the owner can leave the room.
 */
class ChatRoomViewModel(val leaving: MutableLiveData<Boolean>) : BaseViewModel() {

    private val nimObserver = object : NimObserver {
        override fun onSendMessageCallback(obj: NimTransObj) {

        }

        override fun onEnterRoomCallback(obj: NimTransObj) {
            Log.d("EnterLog", "chatroom enter ret = $obj")
            // A failed join shows a toast and signals leaving, and the batching loop is never
            // started.
            if (!obj.isResult) {
                ToastHelper.showToast(R.string.room_failEnterChatRoom)
                leaving.value = true
            } else {
                // Drops a late callback that arrives after exit has cleared currentRoom.
                currentRoom ?: return
                // Removing any pending Loop first keeps a single flush chain running if the join
                // callback arrives more than once.
                handler.removeMessages(Loop)
                handler.sendEmptyMessage(Loop)
                val detail = RoomViewModel.roomDetail.value
                val systemNotice = detail?.roomInfo?.roomSystemNotice
                val notice = detail?.roomInfo?.notice
                // The room notices are queued before the history, so they come first in the first
                // batch.
                if (!TextUtils.isEmpty(systemNotice)) {
                    addMessage(SystemMessage(systemNotice!!))
                }
                if (!TextUtils.isEmpty(notice)) {
                    addMessage(SystemMessage(notice!!))
                }
                val messages = obj.messages
                if (messages != null) {
                    val list = ArrayList<AbsMessage>()
                    // History entries that fail conversion or validation, or have no content, are
                    // dropped before they are queued.
                    messages.map { message ->
                        message.toAbsMessage()
                    }.filter {
                        it != null && it.isValid() && it.hasContent()
                    }.forEach {
                        list.add(it!!)
                    }
                    addMessages(messages = list)
                }
            }
        }

        override fun onEvent(t: AbsMessage?) {
            // Events that arrive after exit, and null events, are ignored.
            currentRoom ?: return
            t ?: return
            addMessage(t)
        }
    }

    val newMessage = MutableLiveData<ArrayList<AbsMessage>>()

    val sendCountDown = MutableLiveData<Int>()

    private val sendRepo by lazy {
        ChatSendRepo(
            viewModelScope
        ).also {
            it.sendDataSource.observeForever(object : DefaultObserver<SendRequest, Any>() {
                override fun onData(param: SendRequest, data: Any) {
                    super.onData(param, data)
                    // Each send result restarts the cooldown at 5. The CountDown tick then lowers
                    // it once per second, 5, 4, 3, 2, 1, 0, and stops after it posts 0.
                    sendCountDown.value = 5
                    handler.removeMessages(CountDown)
                    handler.sendEmptyMessageDelayed(CountDown, 1000)
                }
            })
        }
    }

    /**
     * Non-null only between enter and exit. It gates callbacks and sends.
     */
    private var currentRoom: String? = null

    /**
     * Messages queued since the last flush. Only the Loop tick publishes and empties it.
     */
    private val cacheList = ArrayList<AbsMessage>()

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // flush cached messages in batches every 500ms
                Loop -> {
                    if (cacheList.size > 0) {
                        // Copying the list keeps the clear below from emptying the list that
                        // observers received.
                        newMessage.value = ArrayList(cacheList)
                        cacheList.clear()
                    }
                    removeMessages(Loop)
                    sendEmptyMessageDelayed(Loop, 500)
                }
                // tick the send cooldown down once per second
                CountDown -> {
                    // A missing value counts as 5, so the first tick yields 4.
                    val value = (sendCountDown.value ?: 5) - 1
                    sendCountDown.value = value
                    if (value > 0) {
                        sendEmptyMessageDelayed(CountDown, 1000)
                    }
                }
            }
        }
    }

    fun enter(roomId: String, token: String?) {
        if (currentRoom != null) {
            // Only one enter is allowed per session, so exit must run before entering another
            // room.
            throw IllegalStateException("Something goes wrong")
        }
        currentRoom = roomId

        // The observer is registered before the join request, so it is in place when the join
        // result comes back.
        PartyIM.addRoomObserver(roomId, nimObserver)

        NimTransObj().apply {
            id = roomId
            put("token", token)
            appType = 2
        }.also {
            PartyIM.enterChatRoom(it)
        }
    }

    fun exit() {
        currentRoom?.also {
            PartyIM.removeRoomObserver(it)
            PartyIM.exitChatRoom(it)
        }
        // Cancels the Loop flush and any pending CountDown tick, then forces sendCountDown to 0.
        handler.removeCallbacksAndMessages(null)
        sendCountDown.value = 0
        cacheList.clear()
        currentRoom = null


    }

    /**
     * Without an entered room, nothing is sent and a toast asks the user to try later.
     */
    fun sendText(text: String) {
        currentRoom?.also {
            sendRepo.send(SendRequest(it, text))
        } ?: ToastHelper.showToast(R.string.room_loadLater)
    }

    /**
     * Messages only wait in the queue here. They reach newMessage on the next Loop flush, at most
     * about 500 ms later, and only after a successful join has started the loop.
     */
    fun addMessage(
        message: AbsMessage
    ) {
        cacheList.add(message)
    }

    fun addMessages(messages: List<AbsMessage>) {
        cacheList.addAll(messages)
    }

    companion object {
        const val Loop = 1
        const val CountDown = 2

        const val MaxContentLength = 100
    }

}
