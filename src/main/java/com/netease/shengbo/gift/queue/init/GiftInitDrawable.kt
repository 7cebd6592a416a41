/*
 * Animates one gift drawable from a bottom-centre start point to each target's seat point over
 * 2500 ms, in three phases: swell, fly and shrink, then fade. start(targets, drawable) fills the
 * active list with DrawableBaby holders reused from the pool and runs a lazily built linear
 * ValueAnimator whose value is the elapsed milliseconds. On each tick, updateAnim recomputes every
 * holder's matrix and invalidateSelf requests a redraw. Seat points come from onBoundsChange. On
 * end, the holders return to the pool and the listener is notified.
 */
package com.netease.shengbo.gift.queue.init

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.animation.LinearInterpolator
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.gift.meta.PartyUserLite
import kotlin.math.min

class GiftInitDrawable : Drawable(), Animatable {

    private val TAG: String = "GiftInitDrawable"
    /**
     * Every seat point is lifted by this amount above its grid row.
     */
    private val OFF_SET = DimensionUtils.dpToPx(10F)
    private var DEBUG = false

    private var animator: ValueAnimator? = null
    private var listener: Animator.AnimatorListener? = null

    private val drawables: ArrayList<DrawableBaby> = ArrayList()
    private val pool: ArrayList<DrawableBaby> = ArrayList()
    /**
     * Only size[0] is used, as the square bounds of the drawable; scales are relative to it, so
     * 1.333 draws at 80dp and 0.8333 at 50dp.
     */
    private val size = intArrayOf(DimensionUtils.dpToPx(60F), DimensionUtils.dpToPx(80F), DimensionUtils.dpToPx(50F))
    private val scales = floatArrayOf(1F, 1.333f, 0.8333f) //60dp  80dp  50dp

    private var overrideAlpha: Int = 255

    /**
     * Indexed by DrawableBaby.position, which therefore must lie in 0..8.
     */
    private val locations = Array(9) { PointF() }
    private val init = PointF()

    init {
        locations.forEachIndexed { index, _ ->
            locations[index] = PointF()
        }
    }

    override fun draw(canvas: Canvas) {
        for (baby in drawables) {
            baby.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) {
        overrideAlpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    fun start(targets: List<PartyUserLite>, drawable: Drawable) {
        initAnimIfNeeded()
        drawables.clear()
        // All holders share this one drawable, so its bounds and alpha are common to every holder.
        drawable.setBounds(0, 0, size[0], size[0])
        targets.forEach { t ->
            val baby = if (pool.size > 0) pool.removeAt(0) else null
            (baby ?: DrawableBaby()).run {
                update(drawable, t.position)
                drawables.add(this)
            }
        }
        // At least one target is needed here; the first holder is visible during the swell, and
        // the rest appear when the flight phase starts at 1000 ms.
        drawables[0].setShow(true)
        animator?.start()
        if (DEBUG) {
            Log.d(TAG, "start")
        }
    }

    override fun start() {
    }

    override fun stop() {
        if (DEBUG) {
            Log.d(TAG, "stop")
        }
        // Cancelling also ends the animator, so onAnimationEnd still returns the holders to the
        // pool.
        animator?.cancel()
    }

    override fun isRunning(): Boolean {
        return animator?.isRunning ?: false
    }

    fun setListener(listener: Animator.AnimatorListener) {
        this.listener = listener
    }

    private fun updateAnim(baby: DrawableBaby, time: Float) {
        val matrix = baby.matrix
        val drawable = baby.drawable
        val target = locations[baby.position]
        var targetAlpha = 255
        val s: Float
        val tx: Float
        val ty: Float
        when {
            // With t running from -1 to 0, s = t²(4t+4)+1.333 starts and ends at 1.333 (80dp) and
            // swells in between, e.g. 1.833 at 500 ms.
            time < 1000 -> {
                //在初始位置缩放
                tx = init.x
                ty = init.y
                val t = time / 1000 - 1
                s = t * t * (4 * t + 4) + 1 + 0.333f
            }
            time >= 1000 && time < 2200 -> {
                //移动到目标位置并缩小
                baby.setShow(true)
                // Eased by f = 1-(1-t)²; at 1600 ms, t = 0.5 and f = 0.75, so three quarters of
                // the path is covered and s = 1.333-0.5×0.75 ≈ 0.958.
                val t = (time - 1000) / 1200
                val f = 1 - (1 - t) * (1 - t)
                val ex = target.x - init.x
                val ey = target.y - init.y
                tx = init.x + ex * f
                ty = init.y + ey * f
                val es = scales[2] - scales[1]
                s = scales[1] + es * f
            }
            else -> {
                //在目标位置淡出
                val t = (time - 2200) / 300
                tx = target.x
                ty = target.y
                s = scales[2]
                // Alpha falls linearly, e.g. 127 at 2350 ms and 0 at 2500 ms; overrideAlpha then
                // caps it.
                targetAlpha = (255 * (1 - t)).toInt()
            }
        }

        targetAlpha = min(overrideAlpha, targetAlpha)
        if (drawable != null) {
            drawable.alpha = targetAlpha
            val r = drawable.bounds.width() / 2f
            // Translating puts the drawable's centre on (tx, ty), and the scale pivots about (r,
            // r), which is the centre because the bounds are square.
            matrix.setTranslate(tx - r, ty - drawable.bounds.height() / 2f)
            matrix.preScale(s, s, r, r)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        // The bounds are split into an 8×6 grid. The start point is at column 4, row 5; seat 0 is
        // at the top centre; seats 1–4 sit on row 3 and seats 5–8 on row 5, both at columns 1, 3,
        // 5 and 7. With width 800, seat 6 is at x = 300.
        val wStep = w / 8
        val hStep = h / 6
        init.x = wStep * 4
        init.y = hStep * 5
        locations[0].x = wStep * 4
        locations[0].y = hStep * 1 - OFF_SET
        for (index in 1..4) {
            locations[index].y = hStep * 3 - OFF_SET
            locations[index].x = (index * 2 - 1) * wStep
        }
        for (index in 5..8) {
            locations[index].y = hStep * 5 - OFF_SET
            locations[index].x = (index * 2 - 8 - 1) * wStep
        }
    }

    private fun initAnimIfNeeded() {
        animator ?: run {
            animator = ValueAnimator.ofFloat(0f, 2500f).apply {
                duration = 2500
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    val time = animation.animatedValue as Float
                    drawables.forEach {
                        updateAnim(it, time)
                    }
                    invalidateSelf()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        if (DEBUG) {
                            Log.d(TAG, "onAnimationCancel")
                        }
                        listener?.onAnimationCancel(animation)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        drawables.forEach {
                            // Each holder drops its drawable and is hidden before going back to
                            // the pool for the next start.
                            it.update(null, 0)
                        }
                        pool.addAll(drawables)
                        drawables.clear()
                        if (DEBUG) {
                            Log.d(TAG, "onAnimationEnd")
                        }
                        listener?.onAnimationEnd(animation)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        listener?.onAnimationStart(animation)
                    }
                })
            }
        }
    }

}
