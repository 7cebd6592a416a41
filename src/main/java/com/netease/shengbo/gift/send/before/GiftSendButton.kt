/*
 * Gift send button that shows a countdown and a press animation. Clicks go to `SendInRowHelper`,
 * which calls back through `onTransIn`, `onTransOut` and `onInRow`. Each in-row send restarts a
 * linear animator that fills the wrapped background from left to right. Leaving the in-row state
 * restores the scale and stops that countdown. Touches shrink and restore the text only while the
 * helper reports state 1. A foreground drawable, chosen by batch number, is drawn over everything.
 */
package com.netease.shengbo.gift.send.before

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import com.netease.shengbo.R
import com.netease.shengbo.gift.meta.Gift
import kotlin.math.abs
import kotlin.math.max

open class GiftSendButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr), SendInRowHelper.OnStateEvent {

    private var foregroundDrawable: Drawable? = null

    internal var progressDrawable: ProgressDrawable? = null

    private var scaleAnimator: ValueAnimator? = null

    internal val inRowHelper = SendInRowHelper<Gift>()

    /**
     * Built on first use and reused. It runs 0 to 1 over `SEND_TIMEOUT_MS`. While in row the
     * background clip follows the value. Otherwise the clip stays at full width.
     */
    private val animator by lazy {
        ValueAnimator.ofFloat(0F, 1F).apply {
            duration = SEND_TIMEOUT_MS
            interpolator = LinearInterpolator()
            addUpdateListener {
                currentProgress = it.animatedValue as Float
                if (inRowHelper.isInRow()) {
                    progressDrawable?.let {
                        it.progress = currentProgress
                    }
                } else
                    progressDrawable?.let {
                        it.progress = 1F
                    }
            }
        }
    }

    /**
     * Clicks are forwarded unchanged. Registering this view as the helper's listener is what makes
     * the callbacks below fire.
     */
    init {
        setOnClickListener {
            inRowHelper.onClick()
        }
        inRowHelper.setOnStateEvent(this)
    }

    /**
     * Every non-null background is wrapped, so the progress clip applies to whatever background is
     * set later. A null background is passed through unwrapped.
     */
    override fun setBackground(background: Drawable?) {
        if (background != null) {
            progressDrawable = ProgressDrawable(background)
            super.setBackground(progressDrawable)
        } else {
            super.setBackground(background)
        }
    }

    /**
     * A positive number picks the partial foreground, while zero or less picks the full one.
     * Before layout the measured size is 0, so the bounds are corrected later in `onSizeChanged`.
     */
    fun setBatchNum(num: Int) {
        foregroundDrawable = context.getDrawable(
            if (num > 0)
                R.drawable.foreground_gift_send_button
            else R.drawable.foreground_gift_send_button_full
        )
        foregroundDrawable?.setBounds(0, 0, measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        foregroundDrawable?.setBounds(0, 0, w, h)
    }


    private var show = true

    /**
     * The scale wraps only `super.onDraw`. The foreground is drawn after `restore`, so it keeps
     * full size.
     */
    override fun onDraw(canvas: Canvas?) {
        if (currentScale != 1F) {
            canvas?.save()
            canvas?.scale(currentScale, currentScale, measuredWidth / 2F, measuredHeight / 2F)
            super.onDraw(canvas)
            canvas?.restore()
        } else {
            super.onDraw(canvas)
        }
        canvas?.let {
            foregroundDrawable?.draw(it)
        }
    }

    override fun onTransIn() {
    }

    override fun onTransOut() {
        // The scale is restored before the countdown is cancelled, and the progress keeps its last
        // value.
        scaleButton(true)
        animator.cancel()
    }

    /**
     * Cancel then start resets the progress to 0 on every send in a row, so the bar refills over
     * the full 1.5 s each time.
     */
    override fun onInRow(count: Int) {
        animator.cancel()
        animator.start()
    }

    override fun transInTime(): Long {
        return 200L
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canScaleButton()) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Pending restores are dropped first, so a quick second press is not undone by the
                // earlier release.
                removeCallbacks(delayRunnable)
                scaleButton(false)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(delayRunnable)
                // The restore waits 20 ms, so a fast tap shows some shrink before growing back.
                postDelayed(delayRunnable, 20)
            }
        }
        return super.onTouchEvent(event)
    }

    private var currentScale = SCALE_MAX

    internal var currentProgress = 1F

    private val delayRunnable = Runnable {
        scaleButton(true)
    }

    /**
     * @param show 是否恢复到原始大小
     */
    private fun scaleButton(show: Boolean) {
        pivotX = (measuredWidth / 2).toFloat()
        pivotY = (measuredHeight / 2).toFloat()
        if (this.show != show) {
            if (scaleAnimator?.isRunning == true) {
                scaleAnimator?.cancel()
            }

            val startValue = currentScale
            if (show) {
                if (startValue != SCALE_MAX) {

                    // Restoring takes twice the shrink time for the distance: from 0.8 it is 0.2 /
                    // 0.2 × 40 × 2 = 80 ms, after a 40 ms delay, with overshoot.
                    val time = (abs(SCALE_MAX - startValue) / 0.2F * SCALE_TIME_MS * 2).toLong()
                    scaleAnimator = ValueAnimator.ofFloat(startValue, SCALE_MAX).apply {
                        interpolator = OvershootInterpolator(3F)
                        startDelay = SCALE_TIME_MS.toLong()
                        duration = time
                        addUpdateListener {
                            currentScale = it.animatedValue as Float
                            invalidate()
                        }
                        start()
                    }
                }
            } else {
                if (startValue != SCALE_MIN) {
                    //点击后立刻展示，点击事件过密导致抖动
                    val time = (abs(SCALE_MIN - startValue) / 0.2F * SCALE_TIME_MS).toLong()
                    // When starting mid-way, the scale first jumps by one frame's share so the
                    // press shows at once. From 0.9 the time is 20 ms and the factor is 16.6 / 20
                    // × 0.9 / 2 ≈ 0.37, so the scale clamps to 0.8 until the animator's first
                    // update.
                    if (startValue != SCALE_MAX) {
                        val factor = 16.6F / time * startValue / 2
                        currentScale = max(startValue - factor, SCALE_MIN)
                    }
                    scaleAnimator = ValueAnimator.ofFloat(startValue, SCALE_MIN).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = time
                        addUpdateListener {
                            currentScale = it.animatedValue as Float
                            invalidate()
                        }
                        start()
                    }
                }
            }
            this.show = show

        }
    }

    private fun canScaleButton(): Boolean {
        // Scaling is enabled only when the helper's state equals 1.
        return inRowHelper.getState() == 1
    }

    fun setOnButtonEvent(onButtonEvent: OnButtonEvent<Gift>) {
        inRowHelper.setOnButtonEvent(onButtonEvent)
    }

    fun onFailed(count: Int, id: String): Boolean {
        // Returns whatever the helper decides for the failed send with this count and id.
        return inRowHelper.onFailed(count, id)
    }

    fun sendImmediately() {
        inRowHelper.sendImmediately()
    }

    fun bind(gift: Gift) {
        inRowHelper.bind(gift)
    }

    /**
     * `SEND_TIMEOUT_MS` sets the countdown length. `SCALE_TIME_MS` is the base unit for the press
     * animation timings.
     */
    companion object {
        const val SCALE_MAX = 1F
        const val SCALE_MIN = 0.8F
        const val SCALE_TIME_MS = 40
        const val IN_ROW_SLOT_TIMEOUT: Long = 30 * 1000L
        const val IN_ROW_SEND_INTERVAL: Long = 1000L
        const val ONE_FRAME = 16.6F / SCALE_TIME_MS

        const val SEND_TIMEOUT_MS = 1500L
        const val SHOW_TIMEOUT_MS = 3000L
    }

}
