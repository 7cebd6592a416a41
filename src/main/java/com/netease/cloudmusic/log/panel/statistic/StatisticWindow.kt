/*
 * Builds, on the UI thread, a floating resizable panel that lists SLog entries, filters them by
 * typed text and keeps the view pinned to the newest entry. The object's init posts the setup
 * work: it inflates the binding, creates the window, links the adapter with its diff callback and
 * subscribes the adapter to dataSource.list. log() reopens a hidden window and hands entries to
 * DataSource, whose list updates then reach the adapter. Closing hides the window and records the
 * closed state in preferences and StatisticDelegate.
 */
package com.netease.cloudmusic.log.panel.statistic

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.NeteaseMusicThreadPool
import com.netease.cloudmusic.log.panel.ResizeFloatingWindow
import com.netease.cloudmusic.perf.aidl.SLog
import com.netease.cloudmusic.perf.databinding.LayoutStatisticPanelBinding
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.PreferenceUtils

object StatisticWindow {
    val dataSource: DataSource = DataSource()
    var window: ResizeFloatingWindow? = null
    lateinit var binding: LayoutStatisticPanelBinding
    lateinit var adapter: SLogAdapter

    init {
        // binding and adapter are lateinit and assigned only inside this posted block, so touching
        // them before it runs throws UninitializedPropertyAccessException.
        NeteaseMusicThreadPool.postonUI {
            binding =
                LayoutStatisticPanelBinding.inflate(
                    LayoutInflater.from(ApplicationWrapper.getInstance()),
                    null,
                    false
                )

            window = object : ResizeFloatingWindow(
                binding.root,
                true
            ) {
                override fun isResizing(event: MotionEvent): Boolean {
                    // A touch counts as a resize only when it falls inside the resize handle's
                    // left/top/right/bottom bounds, with no slop added.
                    return pointInView(binding.resize, event.x, event.y, 0f)
                }

                private fun pointInView(view: View, localX: Float, localY: Float, slop: Float): Boolean {
                    return (localX < view.right + slop
                            && localX > view.left - slop
                            && localY < view.bottom + slop
                            && localY > view.top - slop)
                }
            }

            val callback = SLogDiffCallback()
            adapter = SLogAdapter(callback)
            // The callback and adapter hold references to each other, so the callback is created
            // first and linked once the adapter exists.
            callback.adapter = adapter
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    changed()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    changed()
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    changed()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    changed()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    changed()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    super.onItemRangeChanged(positionStart, itemCount, payload)
                    changed()
                }

                // Follows new rows only when the user was already at the end: with lastCount 10
                // and last visible position 9 it scrolls to itemCount - 1, while last visible 4
                // leaves the position alone. last <= 0 also covers an empty list, where the
                // position is -1.
                private fun changed() {
                    val lm = binding.recyclerView.layoutManager as? LinearLayoutManager
                    lm?.apply {
                        val last = findLastVisibleItemPosition()
                        // 已回调过滤，itemCount不包含全部元素，要同lastCount比较
                        if (last == adapter.lastCount - 1 || last <= 0) {
                            scrollToLast(this, adapter.itemCount - 1)
                        }
                    }
                    // Stored after every change so the next notification compares against the
                    // count seen now.
                    adapter.lastCount = adapter.itemCount
                }

                fun scrollToLast(lm: LinearLayoutManager, last: Int) {
                    // A target of 0 or below means at most one row, so there is nothing to scroll
                    // to.
                    if (last <= 0) {
                        return
                    }
                    val finalLast = last
                    val scroller: LinearSmoothScroller = object : LinearSmoothScroller(binding.root.context) {
                        // When the animation ends it jumps straight to the target, and if rows
                        // arrived meanwhile so the last one is still not visible, it starts
                        // another smooth scroll to the new end.
                        override fun onStop() {
                            super.onStop()
                            lm.scrollToPosition(finalLast)
                            val storeLast = lm.findLastVisibleItemPosition()
                            if (storeLast != adapter.itemCount - 1) {
                                scrollToLast(lm, adapter.itemCount - 1)
                            }
                        }
                    }
                    scroller.targetPosition = finalLast
                    lm.startSmoothScroll(scroller)
                }
            })
            binding.recyclerView.adapter = adapter

            binding.edit.setOnClickListener {
                window?.showSoftKeyboard(it)
            }
            binding.edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A lone space is cleared instead of used as a key; setText re-enters this
                    // watcher with empty text, which then resets the filter.
                    if (s.toString() == " ") {
                        binding.edit.setText("")
                        return
                    }
                    adapter.key = s.toString()
                    dataSource.filter(s)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            binding.close.setOnClickListener {
                window?.hide()
                PreferenceUtils.setStatisticPanel(false)
                StatisticDelegate.close = true
            }
            binding.clear.setOnClickListener {
                dataSource.clear()
            }
            // observeForever has no lifecycle owner, so this stays registered; the list is copied
            // so ListAdapter receives a new instance and diffs it.
            dataSource.list.observeForever {
                adapter.submitList(it.toMutableList())
            }
            // Shows whatever the source already holds before the first observer callback.
            adapter.submitList(dataSource.list.value)
            // 200dp is both the starting size and the smallest size the window can be resized to.
            val w = DimensionUtils.dpToPx(200f)
            val h = DimensionUtils.dpToPx(200f)
            window?.updateSize(w, h)
            window?.minWidth = w
            window?.minHeight = h
            window?.show()
        }
    }

    /**
     * While the init block has not run, window is null and only the data source is updated.
     */
    fun log(log: SLog) {
        window?.apply {
            if (!isShowing) {
                show()
            }
        }
        dataSource.log(log)
    }
}
