/*
 * Shows root as a movable overlay window through WindowManager, keeping a single LayoutParams
 * object that show, updateLocation, updateSize and requestFocus each change in place before
 * passing it to addView or updateViewLayout. The touch listener installed at construction turns a
 * drag past the paging touch slop into updateLocation calls and turns a short tap on a
 * non-clickable root into performClick. When needIm is set, each touch also switches the window
 * between focusable and non-focusable, so an input method can attach while the finger is inside
 * root. show and hide add and remove the view, and isShowing follows them.
 */
package com.netease.cloudmusic.log.panel

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.netease.cloudmusic.utils.CompatibleUtils

open class FloatingWindow(val root: View, val needIm: Boolean) {

    /**
     * Kept equal to params.width by updateSize, WRAP_CONTENT until then; width and height must be
     * declared above params, because createWindowParams reads them while params is being
     * initialized.
     */
    protected var width = ViewGroup.LayoutParams.WRAP_CONTENT

    protected var height = ViewGroup.LayoutParams.WRAP_CONTENT

    private val windowManager = root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * The same instance is edited by every method below, so a size or flag change survives a later
     * hide and show.
     */
    private val params = createWindowParams()

    var isShowing = false

    /**
     * Records which flag set was last applied, so requestFocus calls updateViewLayout only on a
     * change and not on every touch event.
     */
    private var wasInFocus = false

    private fun createWindowParams(): WindowManager.LayoutParams {
        val isXMJur = CompatibleUtils.isXiaomiOrMIUI()
        val isMeizuAndroidM =  (CompatibleUtils.isMeizu()  && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M))
        // On the device families checked through CompatibleUtils, a window below O uses TYPE_PHONE
        // instead of TYPE_TOAST.
        val disableToastAuth = (isXMJur || isMeizuAndroidM || CompatibleUtils.isOPPO() || CompatibleUtils.isViVo())

        // Android O 及以上使用 TYPE_APPLICATION_OVERLAY，上述机型不使用 TYPE_TOAST
        val windowTypeCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else if (disableToastAuth) {
            WindowManager.LayoutParams.TYPE_PHONE
        } else {
            WindowManager.LayoutParams.TYPE_TOAST
        }

        return WindowManager.LayoutParams().apply {
            width = this@FloatingWindow.width
            height = this@FloatingWindow.height
            type = windowTypeCompat
            format = PixelFormat.RGBA_8888
            // Starts non-focusable, so keys and the input method stay with the window behind it,
            // and not touch-modal, so touches outside the window reach what lies below.
            flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            // Top-left gravity makes params.x and params.y offsets from the screen's top-left
            // corner, so positive deltas in updateLocation move the window right and down.
            gravity = Gravity.TOP or Gravity.LEFT
        }
    }

    protected open fun initTouchListener() {
        root.setOnTouchListener(object : View.OnTouchListener {
            private var mInitialMotionX = 0f
            private var mInitialMotionY = 0f
            private var mLastMotionX = 0f
            private var mLastMotionY = 0f
            private val mTouchSlop: Int
            private var mIsBeingDragged = false
            private var mOnScrollableChild = false
            private var mDispatchedDown = false

            init {
                val configuration = ViewConfiguration.get(root.context)
                // A press must move farther than this paging slop before it counts as a drag
                // rather than a tap.
                mTouchSlop = configuration.scaledPagingTouchSlop
            }

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // With needIm, a touch inside root's on-screen bounds makes the window focusable,
                // and one outside drops focus and hides the keyboard.
                if (needIm) requestFocus(isViewInBounds(root, event.rawX.toInt(), event.rawY.toInt()))

                var canceled = false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mInitialMotionX = event.rawX
                        mInitialMotionY = event.rawY
                        // The last position stays at the down point until a drag starts, so the
                        // slop test below measures distance from the down point.
                        mLastMotionX = mInitialMotionX
                        mLastMotionY = mInitialMotionY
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
                                // Once the slop is crossed, the last position is set to the
                                // current point, so the window does not jump by the slop: with
                                // slop 24, down at x=100 and a move to x=130, last becomes 130 and
                                // this event moves the window 0px.
                                mLastMotionX = if (x - mInitialMotionX > 0) mInitialMotionX + xDiff else mInitialMotionX - xDiff
                                mLastMotionY = if (y - mInitialMotionY > 0) mInitialMotionY + yDiff else mInitialMotionY - yDiff
                            }
                        }
                        if (mIsBeingDragged) {
                            val x = event.rawX
                            val y = event.rawY
                            val deltaX = x - mLastMotionX
                            val deltaY = y - mLastMotionY
                            // toInt truncates, and the last position advances only by the whole
                            // pixels moved, so the fraction carries into the next move. Two moves
                            // of 0.6px each move the window 1px.
                            updateLocation(deltaX.toInt(), deltaY.toInt())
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
                            if (!v.isClickable && xDiff < mTouchSlop && yDiff < mTouchSlop) {
                                // A click counts only if the finger ends within the slop of the
                                // down point. The post runs performClick after this event has been
                                // handled. A clickable view performs its own click on this event.
                                v.post { v.performClick() }
                            }
                        } else {
                            // Returning true for the UP that ends a drag keeps it from root's own
                            // onTouchEvent, so the drag is not treated as a click.
                            canceled = true
                            resetTouch()
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        if (mIsBeingDragged) {
                            canceled = true
                            resetTouch()
                        }
                    }
                }
                // While dragging, every event is consumed and root's onTouchEvent never sees the
                // moves.
                return canceled || mIsBeingDragged
            }

            private fun resetTouch() {
                mIsBeingDragged = false
                mDispatchedDown = false
                mOnScrollableChild = false
            }
        })
    }

    protected fun updateLocation(offsetX: Int, offsetY: Int) {
        // Offsets passed while root is not attached are dropped, not stored for later.
        if (root.parent == null) return

        params.x += offsetX
        params.y += offsetY
        windowManager.updateViewLayout(root, params)
    }

    /**
     * getDrawingRect is in the view's own coordinates; offsetting it by the view's screen location
     * makes it comparable with the raw event coordinates passed in.
     */
    protected fun isViewInBounds(view: View, x: Int, y: Int): Boolean {
        val outRect = Rect()
        val location = IntArray(2)
        view.getDrawingRect(outRect)
        view.getLocationOnScreen(location)
        outRect.offset(location[0], location[1])
        return outRect.contains(x, y)
    }

    protected fun requestFocus(request: Boolean) {
        if (request) {
            if (!wasInFocus) {
                // Dropping FLAG_NOT_FOCUSABLE lets the window take key and input method focus;
                // FLAG_WATCH_OUTSIDE_TOUCH keeps touches outside it reported to the listener.
                params.flags =
                    (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                windowManager.updateViewLayout(root, params)
                wasInFocus = true
            }
        } else {
            if (wasInFocus) {
                params.flags = ( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                windowManager.updateViewLayout(root, params)
                wasInFocus = false
                // The keyboard is hidden only when focus is actually given up, not on every
                // outside touch.
                hideKeyboard(root)
            }
        }
    }

    private fun hideKeyboard(view: View?) {
        if (view != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showSoftKeyboard(view: View?) {
        // The window is made focusable first, because an input method cannot attach to a window
        // marked FLAG_NOT_FOCUSABLE.
        requestFocus(true)
        if (view != null && view.requestFocus()) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun updateSize(w: Int, h: Int) {
        // An unchanged size does nothing; while root is not attached, the new size is only stored
        // and takes effect at the next show, which adds the view with params.
        if (w != width || h != height) {
            params.width = w
            params.height = h
            width = w
            height = h
            if (root.parent != null) {
                windowManager.updateViewLayout(root, params)
            }
        }
    }

    fun show() {
        try {
            // Removing an attached root first lets show be called again while showing, since
            // WindowManager rejects adding a view that is already added.
            if (root.parent != null) {
                windowManager.removeView(root)
            }
            windowManager.addView(root, params)
            isShowing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hide() {
        if (root.parent == null) {
            return
        }
        try {
            windowManager.removeView(root)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // isShowing is cleared even when removeView threw.
        isShowing = false
    }

    init {
        // Runs after the property initializers above; a subclass's override also runs here, before
        // that subclass's own initializers.
        initTouchListener()
    }
}
