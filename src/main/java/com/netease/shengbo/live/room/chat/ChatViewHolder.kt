/*
 * Runs the chat panel of a party live room: it binds the message RecyclerView, the comment input
 * and its buttons, and reacts to room LiveData tied to the owner fragment's lifecycle. Incoming
 * message lists are filtered through preparedContent and appended to the adapter. They are then
 * either scrolled into view or announced through NewMessageHint, depending on whether the user was
 * already at the end. The scrolling and needScroll flags keep a smooth scroll in progress apart
 * from messages that arrive during it, and sending checks the room's silence state and the
 * countdown first.
 */
package com.netease.shengbo.live.room.chat

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.NeteaseMusicUtils
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.cloudmusic.utils.UIUtil
import com.netease.shengbo.R
import com.netease.shengbo.databinding.FragmentPartyLiveBinding
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.live.room.PartyLiveFragment
import com.netease.shengbo.live.room.PartyProfileDialog
import com.netease.shengbo.live.room.chat.meta.ChatUIMeta
import com.netease.shengbo.live.room.chat.ui.ChatAdapter
import com.netease.shengbo.live.room.chat.ui.NewMessageHint
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.vm.RoomEvent
import com.netease.shengbo.live.vm.RoomViewModel

import kotlin.text.Regex

class ChatViewHolder(private val owner: PartyLiveFragment, internal val binding: FragmentPartyLiveBinding) : Observer<RoomEvent> {

    private val context = binding.root.context

    private val chatUI = ChatUIMeta()
    var roomDetail: RoomDetail? = null

    init {
        binding.chatMeta = chatUI
    }

    /**
     * Any non-null room event wipes the whole message list by passing null to setItems.
     */
    override fun onChanged(t: RoomEvent?) {
        t?.let {
            adapter.setItems(null)
        }
    }

    private fun onMsgReceived(list: ArrayList<AbsMessage>) {
        val newList = ArrayList<AbsMessage>()
        for (item in list) {
            if (!item.preparedContent(context)) {
                continue
            }
            newList.add(item)
        }
        if (newList.size == 0) {
            return
        }

        // Measured before addItems so it reflects the old list: with 10 items and item 9 visible,
        // tobottom is true, while measuring after the add would compare against the larger count
        // and give false.
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val tobottom = lastVisible >= adapter.itemCount - 1
        adapter.addItems(newList)
        // A smooth scroll is already running, so none is started; needScroll makes the next batch
        // after it scroll to the bottom even if the user is no longer at the end.
        if (scrolling) {
            needScroll = true
            return
        }
        if (needScroll || tobottom) {
            needScroll = false
            scrollToBottom()
        } else {
            newMessageHint.onNewMessage()
        }
    }

    private var needScroll = false
    internal var scrolling = false

    /**
     * The target index is fixed when the scroll starts, so items added mid-scroll are reached only
     * by a later call.
     */
    private fun scrollToBottom() {
        val position = adapter.itemCount - 1
        val scroller = object : LinearSmoothScroller(context) {
            override fun onStop() {
                // The smooth scroll can stop short of the target, so scrollToPosition snaps there
                // exactly; scrolling is cleared only on the next pre-draw, once that layout has
                // been applied.
                super.onStop()
                layoutManager?.scrollToPosition(position) ?: throw NullPointerException()
                binding.recyclerView.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val ob = binding.recyclerView.viewTreeObserver
                        // Removing a listener from an observer that is no longer alive throws
                        // IllegalStateException, hence the check.
                        if (ob.isAlive) {
                            ob.removeOnPreDrawListener(this)
                            scrolling = false
                        }
                        return true
                    }
                })
            }
        }
        scroller.targetPosition = position
        layoutManager.startSmoothScroll(scroller)
        scrolling = true
    }

    private fun sendComment() {
        roomDetail?.run {
            if (isSilence()) {
                ToastHelper.showToast(R.string.room_youAreSilence)
                return
            }
        }
        // A positive countdown, fed from sendCountDown, means the send rate limit is still active.
        if (chatUI.countDown.get() > 0) {
            ToastHelper.showToast(R.string.room_sendTooFrequency)
            return
        }
        var content = binding.commentEditText.text.toString()
        // Newlines become spaces so the message is single-line, e.g. "a\nb" is sent as "a b".
        content = content.replace(Regex("\\n"), " ")
        binding.commentEditText.setText("")
        RoomViewModel.chatRoom.sendText(content)
    }

    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.commentButton -> {
                binding.commentEditText.requestFocus()
                UIUtil.showKeyboard(context, binding.commentEditText)
            }
            R.id.keyboardBackground -> UIUtil.hideKeyboard(context, binding.commentEditText)
            R.id.sendButton -> sendComment()
        }
    }

    private val itemClickListener = object : OnItemClickListener<AbsMessage> {
        override fun onClick(view: View, index: Int, t: AbsMessage) {
            // Messages without a user open nothing, and the profile dialog needs the fragment to
            // be attached to an activity.
            t.user?.let {
                owner.activity?.run {
                    launchDialog(PartyProfileDialog::class.java,
                        PartyProfileDialog.newBundle(it))
                }
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Chinese characters weigh 2 and others weigh 1 against a budget of 100. Typing 51 Chinese
        // characters reaches 102 at index 50, so split is 50 and everything from there on is
        // deleted. The toast reports 50, half the budget. The deletion triggers this watcher
        // again, but that pass finds no overflow.
        override fun afterTextChanged(s: Editable) {
            val maxLength = 100
            var len= 0
            var split = 0
            for (i in 0 until s.length){
                len += if (NeteaseMusicUtils.isChinese(s[i])) 2 else 1
                if (len > maxLength){
                    split = i
                    break
                }
            }
            if (split > 0){
                s.delete(split,s.length)
                // Deleting the tail can leave the cursor past the new end, so it is moved to the
                // end.
                binding.commentEditText.setSelection(s.length)
                ToastHelper.showToast(context.getString(R.string.room_inputMaxLength,maxLength / 2))
            }
        }

    }

    private val imObserver = Observer<ArrayList<AbsMessage>> {
        onMsgReceived(it)
    }

    private val adapter = ChatAdapter(itemClickListener)

    private val layoutManager = LinearLayoutManager(owner.context)

    private val newMessageHint = NewMessageHint(
        binding.recyclerView,
        adapter,
        layoutManager,
        binding.newMessageHint
    )

    /**
     * This block must stay below the adapter, layoutManager and newMessageHint declarations,
     * because Kotlin runs initializers in declaration order and those fields would otherwise still
     * be null here.
     */
    init {
        binding.chatClickListener = clickListener
        // The list fills from the bottom, so a short chat sits against the input bar.
        layoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        val topOffset = DimensionUtils.dpToPx(6f)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Every item gets the same 6dp gap above it.
                outRect.set(0, topOffset, 0, 0)
            }
        })
        binding.commentEditText.addTextChangedListener(textWatcher)
        RoomViewModel.chatRoom.newMessage.observe(owner, imObserver)
        RoomViewModel.event.observe(owner, this)
        RoomViewModel.chatRoom.sendCountDown.observe(owner, Observer<Int> {
            chatUI.countDown.set(it)
        })

        binding.keyboardBackground.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // On each frame while the keyboard background is visible, the list and the hint
                // are shifted up by its bottom padding.
                if (binding.keyboardBackground.visibility == View.VISIBLE) {
                    val off = -binding.keyboardBackground.paddingBottom.toFloat()
                    binding.recyclerView.translationY = off
                    binding.newMessageHint.translationY = off
                }
                return true
            }
        })
    }
}
