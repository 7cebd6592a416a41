/*
 * Extends the floating window so that a drag either moves or resizes it, with the mode chosen once
 * per gesture at ACTION_DOWN by the subclass's isResizing. The replacement touch listener keeps
 * the base slop, drag and tap handling and only routes each move to updateSizeInner or to
 * updateLocation. Resizing changes width and height by the finger's movement from the current
 * size, clamped at minWidth and minHeight, and goes through updateSize so that params and the
 * attached window stay in step.
 */
package com.netease.cloudmusic.log.panel

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.max

abstract class ResizeFloatingWindow(
    root: View,
    needIm: Boolean
) : FloatingWindow(root, needIm) {

    /**
     * Lower bounds applied by updateSizeInner; at the default 0, a shrinking drag stops at a size
     * of 0px.
     */
    var minWidth = 0
    var minHeight = 0

    /**
     * Called with the ACTION_DOWN event only; true makes the whole gesture resize the window
     * instead of moving it.
     */
    protected abstract fun isResizing(event: MotionEvent): Boolean

    /**
     * Replaces the base listener entirely, since root keeps only one touch listener; the base
     * class's init block is what calls this override.
     */
    override fun initTouchListener() {
        root.setOnTouchListener(object : View.OnTouchListener {
            private var mInitialMotionX = 0f
            private var mInitialMotionY = 0f
            private var mLastMotionX = 0f
            private var mLastMotionY = 0f
            private val mTouchSlop: Int
            private var mIsBeingDragged = false
            private var mOnScrollableChild = false
            private var mDispatchedDown = false
            private var mIsResizing = false

            init {
                val configuration = ViewConfiguration.get(root.context)
                mTouchSlop = configuration.scaledPagingTouchSlop
            }

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (needIm) requestFocus(isViewInBounds(root, event.rawX.toInt(), event.rawY.toInt()))

                var canceled = false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mInitialMotionX = event.rawX
                        mInitialMotionY = event.rawY
                        mLastMotionX = mInitialMotionX
                        mLastMotionY = mInitialMotionY
                        // The mode stays fixed until UP or CANCEL, even if the finger leaves the
                        // region that chose it.
                        mIsResizing = isResizing(event)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!mIsBeingDragged) {
                            val x = event.rawX
                            val xDiff = Math.abs(x - mLastMotionX)
                            val y = event.rawY
                            val yDiff = Math.abs(y - mLastMotionY)
                            if (!mOnScrollableChild && !mIsBeingDragged
                                && (xDiff > mTouchSlop || yDiff > mTouchSlop)
                            ) {
                                mIsBeingDragged = true
                                // As in the base listener, the last position jumps to the current
                                // point, so the event that crosses the slop changes nothing.
                                mLastMotionX = if (x - mInitialMotionX > 0) mInitialMotionX + xDiff else mInitialMotionX - xDiff
                                mLastMotionY = if (y - mInitialMotionY > 0) mInitialMotionY + yDiff else mInitialMotionY - yDiff
                            }
                        }
                        if (mIsBeingDragged) {
                            val x = event.rawX
                            val y = event.rawY
                            val deltaX = x - mLastMotionX
                            val deltaY = y - mLastMotionY
                            if (mIsResizing) {
                                // The position is left unchanged, so with top-left gravity the
                                // top-left corner stays put while the right and bottom edges
                                // follow the finger.
                                updateSizeInner(deltaX.toInt(), deltaY.toInt())
                            } else {
                                updateLocation(deltaX.toInt(), deltaY.toInt())
                            }
                            // Only the whole pixels applied are consumed; the fraction carries
                            // into the next move.
                            mLastMotionX += deltaX.toInt()
                            mLastMotionY += deltaY.toInt()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        if (!mIsBeingDragged) {
                            val x = event.rawX
                            val xDiff = Math.abs(x - mInitialMotionX)
                            val y = event.rawY
                            val yDiff = Math.abs(y - mInitialMotionY)
                            // A clickable view performs its own click on this event.
                            if (!v.isClickable && xDiff < mTouchSlop && yDiff < mTouchSlop) {
                                v.post { v.performClick() }
                            }
                        } else {
                            canceled = true
                            resetTouch()
                        }
                        // Cleared on every UP and CANCEL, so the next gesture chooses its mode
                        // afresh at its own ACTION_DOWN.
                        mIsResizing = false
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        if (mIsBeingDragged) {
                            canceled = true
                            resetTouch()
                        }
                        mIsResizing = false
                    }
                }
                return canceled || mIsBeingDragged
            }

            private fun resetTouch() {
                mIsBeingDragged = false
                mDispatchedDown = false
                mOnScrollableChild = false
            }
        })
    }

    private fun updateSizeInner(offsetX: Int, offsetY: Int) {
        // width is the size updateSize last stored; for example width 300, minWidth 200 and a move
        // of 150px to the left give max(200, 150) = 200.
        val targetW = max(minWidth, width + offsetX)
        val targetH = max(minHeight, height + offsetY)
        // When the clamped size equals the current one, updateSize skips the layout update, so
        // moves held at the minimum cause no window updates.
        updateSize(targetW, targetH)
    }
}
