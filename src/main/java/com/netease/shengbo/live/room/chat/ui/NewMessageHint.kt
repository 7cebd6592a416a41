/*
 * Shows a new-message hint over a chat RecyclerView while the user is scrolled away from the
 * bottom. It registers itself as the scroll listener and recomputes on every scroll event whether
 * the last item is visible. Callers report arrivals through onNewMessage, and tapping the hint
 * hides it and jumps to the last item.
 */
package com.netease.shengbo.live.room.chat.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NewMessageHint(
    val recyclerView: RecyclerView,
    private val adapter: ChatAdapter,
    private val layoutManager: LinearLayoutManager,
    private val hint: View
) : RecyclerView.OnScrollListener() {

    private var isHintShowing = false

    private var atLast = true

    init {
        recyclerView.addOnScrollListener(this)
        hint.setOnClickListener {
            toggleNewMessageHint(false)
            scrollToBottom()
        }
    }

    private fun isAtLast(): Boolean {
        // An empty list gives -1 on both sides, so it counts as being at the bottom.
        return layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
    }

    private fun toggleNewMessageHint(show: Boolean) {
        // Repeated calls with the same state do nothing, so an ongoing fade is not restarted.
        if (isHintShowing != show) {
            isHintShowing = show
            if (show) {
                hint.visibility = View.VISIBLE
                // Clearing the listener stops a pending fade-out from setting GONE after this
                // fade-in.
                hint.animate().alpha(1F)
                    .setDuration(300)
                    .setListener(null)
            } else {
                hint.animate().alpha(0F)
                    .setDuration(300)
                    .setListener(listenerAdapter)
            }
        }
    }

    private val listenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            hint.visibility = View.GONE
        }
    }

    private fun scrollToBottom() {
        val lastPosition = adapter.itemCount - 1
        if (lastPosition >= 0) {
            layoutManager.scrollToPosition(lastPosition)
        }
    }

    private fun scrollChanged() {
        val oldAtLast = atLast
        atLast = isAtLast()
        // Hides the hint only on the transition back to the bottom.
        if (atLast && !oldAtLast) {
            toggleNewMessageHint(false)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollChanged()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollChanged()
    }

    fun onNewMessage() {
        if (!atLast) {
            toggleNewMessageHint(true)
        }
    }
}
