/*
 * Drives a full-screen paging list of live rooms. A PagerSnapHelper snaps the RecyclerView one
 * page at a time, while scroll and touch callbacks track which page covers more than half the
 * screen and when the previous page has left it. During a drag, onScrolled adds up the scroll into
 * movingOffset, shifts target the opposite way, and fires onPageEnter and onPreviousPageMove when
 * those change. When scrolling stops, or the finger lifts with a page change pending,
 * handleTouchIdle resets the state once a page sits flush at the top and reports onPageIdle with
 * an EnterRequest built from that item's id.
 */
package com.netease.shengbo.live.scroll

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.live.meta.EnterRequest
import java.util.ArrayList
import kotlin.math.abs

class ScrollHelper(private val recyclerView: RecyclerView,
                   private val adapter: LiveContainerAdapter,
                   private val target: View,
                   val enterLive: EnterLive) {

  companion object {
    const val TAG = "ScrollHelper"

    const val DEBUG = true
  }

  /**
   * The cast requires the RecyclerView to already have a LinearLayoutManager when the helper is
   * built; otherwise construction throws.
   */
  private val layoutManager = recyclerView.layoutManager as LinearLayoutManager

  /**
   * Last seen idle state, so handleTouchIdle runs only on the switch into idle, not on every
   * repeated idle report.
   */
  private var scrollIdle = false

  /**
   * prePos is the page settled at the last idle; currentPos is the page that covers more than half
   * the screen during a drag. The two are equal once a page settles.
   */
  private var prePos = 0

  private var currentPos = 0

  /**
   * Sum of dy since the last settle; positive means scrolling toward later items. Only
   * handleTouchIdle and nothing else resets it to zero.
   */
  private var movingOffset = 0

  /**
   * Whether the prePos page has moved fully off screen; listeners are told only when this flips.
   */
  private var moveAway = false

  private var showingPos = 0

  private val listeners = ArrayList<OnPageStateListener>()

  private val itemTouchListener = object : RecyclerView.OnItemTouchListener {
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

      when (e.action) {
        // A lift or cancel after crossing to another page settles at once if that page is already
        // flush at the top. Returning false below means the RecyclerView keeps handling every
        // touch itself.
        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
          if (currentPos != prePos) {
            handleTouchIdle()
          }
        }
      }

      return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
  }

  private val scrollListener = object : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      val idle = newState == RecyclerView.SCROLL_STATE_IDLE

      if (DEBUG) {
        Log.d(TAG, "onScrollStateChanged state $newState")
      }

      if (scrollIdle != idle) {
        scrollIdle = idle

        if (idle) {
          handleTouchIdle()
        }
      }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      if (DEBUG) {
        Log.d(TAG, "onScrolled, dx = $dx, dy = $dy")
      }

      // A zero dy changes nothing, so callbacks that report no movement leave the state alone.
      if (dy == 0) {
        return
      }

      val pos = layoutManager.findFirstVisibleItemPosition()
      movingOffset += dy
      // Example: scrolling forward 300 px gives movingOffset 300 and translationY -300, so target
      // moves up together with the content.
      target.translationY = (-movingOffset).toFloat()

      val v = layoutManager.findViewByPosition(pos)

      var tmpPos = currentPos
      val half = recyclerView.measuredHeight / 2f

      // 向下, 下一页在终止点大于屏幕一半
      // 向上, 当前页面终止点大于屏幕一半
      if (v != null) {
        // Example: a height of 1920 gives half = 960. Moving forward with the first visible page's
        // bottom at 900, the next page shows 1020 px, so it becomes current. Moving back, the
        // first visible page is current once its bottom passes 960.
        if (movingOffset > 0 && v.bottom < half) {
          tmpPos = pos + 1

        } else if (movingOffset < 0 && v.bottom > half) {
          tmpPos = pos
        }
      }

      // forward is computed from the old currentPos, before it is overwritten below.
      if (tmpPos != currentPos) {
        // Listeners receive the position of the page being entered.
        onPageEnter(currentPos < tmpPos, tmpPos)
        currentPos = tmpPos
      }

      var away = false
      val pre = layoutManager.findViewByPosition(prePos)

      // The previous page counts as away if it is no longer laid out while more than one item
      // exists, or if its top is at least a full screen height from the top edge.
      if (adapter.itemCount > 0
          && (pre == null && adapter.itemCount > 1 || pre != null && abs(pre.top) >= recyclerView.measuredHeight))
      {
        away = true
      }

      if (moveAway != away) {
        moveAway = away

        onPreviousPageMove(away, prePos)
      }
    }
  }

  init {
    val pagerSnapHelper = PagerSnapHelper()
    pagerSnapHelper.attachToRecyclerView(recyclerView)

    recyclerView.addOnItemTouchListener(itemTouchListener)
    recyclerView.addOnScrollListener(scrollListener)

    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

    adapter.submitList(enterLive.infos)
  }

  /**
   * Sets both positions and notifies idle before scrolling, so listeners get the enter request
   * even if no scroll callback follows.
   */
  fun switchToPosition(position: Int = 0) {
    currentPos = position
    prePos = position

    onPageIdle(position)
    recyclerView.scrollToPosition(position)
  }

  private fun handleTouchIdle() {
    val pos = layoutManager.findFirstVisibleItemPosition()
    val v = layoutManager.findViewByPosition(pos)

    if (v != null) {
      // Only a page flush with the top counts as settled; a partly scrolled page leaves all state
      // as it is until a later idle.
      if (v.top == 0) {
        movingOffset = 0
        target.translationY = movingOffset.toFloat()

        currentPos = pos
        prePos = pos

        // moveAway is cleared here without calling onPreviousPageMove.
        moveAway = false
        onPageIdle(pos)
      }
    }
  }

  private fun onPreviousPageMove(away: Boolean, pos: Int) {
    if (DEBUG) {
      Log.d(TAG, "onPreviousPageMove, away = $away, cur = $currentPos, pre = $prePos")
    }

    listeners.forEach {
      it.onPreviousPageMove(away)
    }
  }

  private fun onPageEnter(forward: Boolean, pos: Int) {
    if (DEBUG) {
      Log.d(TAG, "onPageEnter, pos = $pos, pre = $prePos")
    }

    listeners.forEach {
      it.onPageEnter(forward, pos)
    }
  }

  private fun onPageIdle(pos: Int) {
    if (DEBUG) {
      Log.d(TAG, "onPageIdle, pos = $pos")
    }

    // pos must be a valid adapter position, since the item's id is read to build the request.
    val info = adapter.getItem(pos)
    val request = EnterRequest(info.id)

    listeners.forEach {
      it.onPageIdle(request)
    }
  }

  internal fun addListener(listener: OnPageStateListener?) {
    // Null listeners and ones already registered are ignored, so each listener gets every callback
    // once.
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener)
    }
  }

  internal fun removeListener(listener: OnPageStateListener?) {
    if (listener != null) {
      listeners.remove(listener)
    }
  }
}
