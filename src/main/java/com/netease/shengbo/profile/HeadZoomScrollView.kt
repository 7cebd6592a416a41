/*
 * Drives the header stretch entirely from onTouchEvent. zoomViewHeight is the header's resting
 * height, measured on a touch once the header has a height, and setHeaderHeight never goes below
 * it. pulling and startY carry one gesture's state from DOWN through MOVE to UP or CANCEL, so a
 * pull can also begin mid-gesture when the content scrolls back to the top.
 */
package com.netease.shengbo.profile

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import kotlin.math.max

/**
 * The personal page's scroll container: reports scrolling to an [OnScrollListener], and when the
 * page is pulled down at the top it stretches the header (the first child of its content, or the
 * view set by [setZoomView]) and lets it spring back on release.
 */
class HeadZoomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    interface OnScrollListener {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var scrollListener: OnScrollListener? = null
    private var zoomView: View? = null
    /**
     * Resting header height; 0 means not measured yet, and setZoomView resets it so a newly set
     * header is measured on the next touch.
     */
    private var zoomViewHeight = 0
    private var startY = 0f
    /**
     * True while the gesture counts as a pull from the top, starting on DOWN at scrollY 0 or on a
     * later MOVE that reaches 0.
     */
    private var pulling = false

    fun setOnScrollListener(listener: OnScrollListener) {
        scrollListener = listener
    }

    fun setZoomView(view: View?) {
        zoomView = view
        zoomViewHeight = 0
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScroll(l, t, oldl, oldt)
    }

    private fun header(): View? {
        // A view set through setZoomView wins over the first child of the scroll content.
        zoomView?.let { return it }
        val content = getChildAt(0) as? ViewGroup ?: return null
        return content.getChildAt(0)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val header = header()
        if (header != null) {
            // A header not yet laid out has height 0, which leaves the value 0 and keeps
            // stretching off until a later touch measures it.
            if (zoomViewHeight <= 0) zoomViewHeight = header.height
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startY = ev.y
                    pulling = scrollY == 0
                }
                MotionEvent.ACTION_MOVE -> {
                    // Restarting from the current finger position when the top is reached
                    // mid-gesture makes the stretch begin at 0 instead of jumping by the distance
                    // already moved.
                    if (!pulling && scrollY == 0) {
                        pulling = true
                        startY = ev.y
                    }
                    // Half the finger travel: a 200 px drag down gives 100, so a 300 px header
                    // becomes 400.
                    val distance = ((ev.y - startY) * PULL_RATE).toInt()
                    if (pulling && distance > 0 && zoomViewHeight > 0) {
                        setHeaderHeight(header, zoomViewHeight + distance)
                        // Consuming the move keeps ScrollView from scrolling the content while the
                        // header grows.
                        return true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    pulling = false
                    // The resting height is only set back when it changed, sparing an extra layout
                    // pass.
                    if (zoomViewHeight > 0 && header.height != zoomViewHeight) {
                        setHeaderHeight(header, zoomViewHeight)
                    }
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun setHeaderHeight(header: View, height: Int) {
        val lp = header.layoutParams ?: return
        // Clamped so an upward drag never shrinks the header below its resting height.
        lp.height = max(height, zoomViewHeight)
        header.layoutParams = lp
    }

    companion object {
        private const val PULL_RATE = 0.5f
    }
}
