/*
 * Drives one on-screen gift slot: it shows a gift's image and count, fades them in, holds them,
 * fades them out, and then asks the owning queue for the next item. Callers feed items through
 * setData and inRow. setData moves the slot to PREPARE, and updateState then chains PREPARE,
 * SHOWING, SHOW, DISMISSING and DISMISSED, with the two animators' listeners firing the later
 * steps. The shared counters and flags (count, initCount, batching, merging, inRowing) decide
 * whether the number helper scales or runs a marquee, and whether a new item may join this slot.
 */
package com.netease.shengbo.gift.queue.slot

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import com.facebook.drawee.view.SimpleDraweeView
import com.netease.cloudmusic.ditto.drawable.ImageCarrier
import com.netease.cloudmusic.ditto.structure.DittoConst
import com.netease.cloudmusic.ditto.structure.ImageListener
import com.netease.cloudmusic.ditto.structure.ImageLoader
import com.netease.cloudmusic.ditto.structure.LoadRequest
import com.netease.shengbo.R
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.queue.slot.marquee.GiftNumberHelper
import com.netease.shengbo.gift.queue.slot.marquee.GiftNumberView

open class SimpleSlotHolder(root: View) : IGiftSlot<SlotItem>, GiftNumberCallback {

    private val countContainer = root.findViewById<View>(R.id.giftCountContainer)
    private val giftImage = root.findViewById<SimpleDraweeView>(R.id.giftImage)
    private val giftCount = root.findViewById<GiftNumberView>(R.id.count)
    /**
     * Gets this holder as its callback and is added as a state listener in init. That works only
     * because this property and onStateListeners are initialized above that block.
     */
    private val numberHelper = GiftNumberHelper(this, giftCount)

    private lateinit var queue: AbsSlotQueue

    //当前信息
    override var current: SlotItem? = null

    //当前礼物数量
    private var count = 0

    //初始数量
    private var initCount = 0

    //是否在合送动画中
    private var merging = false

    //是否在连刷中（区分连刷和 1个 一个快速点击）
    private var inRowing = false

    //是否在批量赠送中
    private var batching = false

    //当前状态
    private var state = STATE_UNKNOWN

    /**
     * Last level passed to updateStyleInner. -1 matches no level, so the first call always reaches
     * the number helper.
     */
    private var style = -1

    private val onStateListeners = ArrayList<OnStateListener>()

    //显示动画
    private val showAnim: ValueAnimator by lazy {
        // The int range is never read. The listener works from currentPlayTime, and show or
        // requestShow set the real duration, so the hold after the 300 ms fade-in is the duration
        // minus 300.
        ValueAnimator.ofInt((SHOWING_DURATION + SHOW_DURATION_LONG).toInt()).apply {
            interpolator = LinearInterpolator()
            addUpdateListener {
                if (it.currentPlayTime < SHOWING_DURATION) { //显示动画
                    val fraction = it.currentPlayTime.toFloat() / SHOWING_DURATION
                    // Ease-out curve: at fraction 0.5 alpha is 1 - 0.25 = 0.75.
                    val alphaValue = 1f - (1 - fraction) * (1 - fraction)
                    countContainer.alpha = alphaValue
                    giftImage.alpha = alphaValue
                } else { //显示状态
                    // Past the fade-in, only the first frame moves the slot to SHOW. Later frames,
                    // and seeks to SHOWING_DURATION made while already in SHOW, find the state
                    // unchanged and do nothing.
                    if (state != STATE_SHOW) {
                        countContainer.alpha = 1f
                        giftImage.alpha = 1f
                        updateState(STATE_SHOW)
                    }
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    //显示动画用透明度 0 开始
                    countContainer.alpha = 0f
                    giftImage.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The end of the hold starts the fade-out.
                    updateState(STATE_DISMISSING)
                }
            })
        }
    }
    private val dismissAnim: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f).apply {
            duration = SHOWING_DURATION
            addUpdateListener {
                val fraction = it.animatedFraction
                val alphaValue = 1f - fraction
                countContainer.alpha = alphaValue
                giftImage.alpha = alphaValue
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // cancel also reaches onAnimationEnd. The check keeps a fade-out cut short by
                    // a SHOW request from dismissing the slot.
                    if (state == STATE_DISMISSING) {
                        updateState(STATE_DISMISSED)
                    }
                }
            })
        }
    }

    fun setManager(manager: AbsSlotQueue) {
        this.queue = manager
    }

    init {
        addOnStateListener(numberHelper)
    }

    fun addOnStateListener(onStateListener: OnStateListener) {
        onStateListeners.add(onStateListener)
    }

    private fun prepare() {
        // With no current item nothing is loaded, but the state still moves to SHOWING.
        current?.let {
            val gift = it.getData<Gift>()
            val localIconUrl = gift.iconUrl()
            val previewUrl = gift.previewUrl()
            val previewMd5 = gift.previewMd5()
            // The load is asynchronous, so SHOWING and the fade-in start below before the image
            // arrives.
            ImageLoader.get().load(
                LoadRequest.load(DittoConst.ResourceType.AWebp)
                    .draweeView(giftImage)
                    .url(previewUrl)
                    .md5(previewMd5)
                    .listener(object : ImageListener(giftImage.context) {
                        override fun onLoadSuccess(request: LoadRequest, drawable: Drawable) {
                            // The slot may have been dismissed or reset while loading. In that
                            // case the animation isn't started.
                            if (isEmpty()) {
                                return
                            }
                            val imageCarrier = drawable as ImageCarrier<Animatable>
                            imageCarrier.getValue()?.start()
                        }

                        override fun onLoadFailed(request: LoadRequest, throwable: Throwable) {
                            // fall back to the static icon when the preview cannot be loaded
                            ImageLoader.get().load(
                                LoadRequest.load(DittoConst.ResourceType.Webp)
                                    .draweeView(giftImage)
                                    .url(localIconUrl)
                            )
                        }
                    })
            )
        }
        updateState(STATE_SHOWING)
    }

    open fun show(){
        // With items waiting the slot holds 800 ms, otherwise 1500 ms, after the 300 ms fade-in.
        // For example, a busy queue gives 1100 ms in total.
        showAnim.duration = SHOWING_DURATION + if (queue.getQueueLength() > 0) SHOW_DURATION_SHORT else SHOW_DURATION_LONG
        showAnim.start()
    }

    open fun dismiss(){
        dismissAnim.start()
    }

    private fun updateState(state: Int) {
        // Listeners hear every request before the branches below act, with the flag true when the
        // state is unchanged.
        onStateListeners.forEach {
            it.onState(state, this.state == state)
        }
        if (this.state != state) {
            val oldState = this.state
            // The state is stored before acting, so nested calls from prepare, show or the
            // animators see the new value.
            this.state = state
            when (state) {
                STATE_PREPARE -> prepare()
                STATE_SHOWING -> show()
                STATE_SHOW -> {
                    // Coming back from DISMISSING or DISMISSED cancels the fade-out and jumps past
                    // the fade-in. The slot is then at full opacity and the hold restarts.
                    if (oldState > STATE_SHOW) {
                        if (dismissAnim.isRunning) {
                            dismissAnim.cancel()
                        }
                        if (!showAnim.isRunning) {
                            showAnim.start()
                        }
                        countContainer.alpha = 1f
                        giftImage.alpha = 1f
                        showAnim.currentPlayTime = SHOWING_DURATION
                    }
                    // A duration from requestShow replaces the one set by show.
                    if (overrideShowTime > 0L) {
                        showAnim.duration = overrideShowTime
                    }
                }
                STATE_DISMISSING -> {
                    dismiss()
                }
                STATE_DISMISSED -> {
                    countContainer.alpha = 0f
                    giftImage.alpha = 0f

                    // The follow-up item is built from the accumulated count before reset clears
                    // count and current. With no item, lastId is 0.
                    val next = current?.newItem(count)
                    val lastId = next?.id ?: 0L
                    // reset re-requests DISMISSED, which is now unchanged and only reaches the
                    // listeners.
                    reset()
                    slotEmpty(next, lastId, false)
                }
            }
        } else {
            if (state == STATE_PREPARE) {
                prepare()
            } else if (state == STATE_SHOW) {
                if (!showAnim.isRunning) {
                    showAnim.start()
                }
                if (overrideShowTime > 0L) {
                    showAnim.duration = overrideShowTime
                }
                countContainer.alpha = 1f
                showAnim.currentPlayTime = SHOWING_DURATION
            }
        }
    }

    override fun isSame(meta: SlotItem): Boolean {
        // An empty slot never matches.
        return !isEmpty() && meta.isSame(current)
    }

    override fun isEmpty(): Boolean {
        return state == STATE_DISMISSED || state == STATE_UNKNOWN
    }

    override fun isInRow(meta: SlotItem): Boolean {
        // A combo may join only outside a batch or marquee merge, and a batch item may not join a
        // running click combo.
        return isSame(meta) && !batching && !merging && (!inRowing || !meta.isBatch)
    }

    override fun isMerging(meta: SlotItem): Boolean {
        return isSame(meta) && merging
    }

    override fun inRow(meta: SlotItem, busyQueue: Boolean) {
        // Counts add up, e.g. 5 then 3 gives 8. initCount stays put, so setUp sees the growth
        // since the last baseline.
        count += meta.num
        current = meta.apply {
            batching = isBatch
        }
        if (batching) {
            updateStyle(count)
        }
        setUp(meta, true, busyQueue, true)
    }

    override fun setData(meta: SlotItem, anim: Boolean, busyQueue: Boolean) {
        current = meta
        batching = meta.isBatch
        count = meta.num
        // Without animation the number jumps straight to count, and that count becomes the
        // baseline, so setUp sees no increase. With animation the baseline is 0.
        if (!anim) {
            numberHelper.setTarget(count)
            initCount = count
        } else {
            initCount = 0
        }
        // An animated single send starts at style level 1. Batches and unanimated sets take their
        // level from the full count.
        if (anim && !batching) {
            updateStyle(1)
        } else {
            updateStyle(count)
        }
        setUp(meta, false, busyQueue, anim)
        updateState(STATE_PREPARE)
    }

    open fun setUp(item: SlotItem, inRow: Boolean, busyQueue: Boolean, animated: Boolean) {
        val generated = item.isGenerated
        val batchType = item.batchType
        val increase = count - initCount
        // Generated items and unanimated sets never merge. Only on a busy queue can a jump above 8
        // run as a marquee, e.g. count 20 over baseline 0.
        val canMerge = busyQueue && !generated && animated
        val canBatch = item.isBatch
        val canMarquee = canMerge && (increase > 8) && !canBatch
        val ableAnim = canBatch || canMarquee

        var merge = 0L
        if (canBatch) {
            // Falls back to batchType seconds when current or its batchDuration is null, e.g.
            // batchType 3 gives 3000 ms.
            merge = current?.batchDuration ?: batchType * 1000L
            inRowing = false
        } else if (canMarquee) {
            // For example, an increase of 60 gives 2500 ms.
            merge = getMergeMarqueeDuration(increase)
            updateStyle(count)
            merging = true
            inRowing = false
        } else {
            // Plain combo: the number scales, and while inRowing is set, batch items can't join.
            inRowing = true
        }
        // Batches and marquee merges use the marquee animation with merge as its length. Other
        // cases scale, with a length of 0.
        numberHelper.setUp(count, !inRow, if (ableAnim) GiftNumberView.ANIMATION_TYPE.MARQUEE else GiftNumberView.ANIMATION_TYPE.SCALE, merge)
    }

    private fun getMergeMarqueeDuration(num: Int): Long {
        return when {
            // Upper bounds are exclusive, so 50 gives 2500 ms.
            num < 50 -> 2000L
            num < 100 -> 2500L
            num < 300 -> 3000L
            else -> 4000L
        }
    }

    override fun reset() {
        batching = false
        merging = false
        inRowing = false
        numberHelper.reset()
        // If the slot isn't already dismissed, this runs the DISMISSED branch. That branch builds
        // the follow-up item and reports to the queue from inside this call, before the animators
        // and fields below are cleared.
        updateState(STATE_DISMISSED)
        if (showAnim.isRunning) {
            showAnim.cancel()
        }
        if (dismissAnim.isRunning) {
            dismissAnim.cancel()
        }
        count = 0
        overrideShowTime = 0L
        current = null
    }

    private val emptyRunnable = Runnable {
        // Reads current when it runs, not when posted. With no item the id is -1.
        slotEmpty(current, current?.id ?: -1L, true)
    }

    private fun slotEmpty(msg: SlotItem?, lastId: Long, afterBatch: Boolean) {
        queue.onEmpty(msg, lastId, afterBatch)
    }

    private var overrideShowTime = 0L
    override fun requestShow(duration: Long) {
        overrideShowTime = duration
        // A zero or negative duration falls back to the same length show would use.
        if (overrideShowTime <= 0L) {
            overrideShowTime = SHOWING_DURATION + if (queue.getQueueLength() > 0) SHOW_DURATION_SHORT else SHOW_DURATION_LONG
        }
        // Relies on the numeric order of the state constants, so DISMISSING and DISMISSED are also
        // pulled back to SHOW.
        if (state >= STATE_SHOW) {
            updateState(STATE_SHOW)
        }
    }

    override fun onBatchEvent(start: Boolean, id: Long) {
        if (!start) {
            batching = false
            merging = false
            // The finished batch becomes the new baseline, so later growth is counted from here.
            initCount = count
            // Posting to the view defers the queue callback until the current call has returned.
            countContainer.post(emptyRunnable)
        }
    }

    override fun onInRowEvent(start: Boolean, count: Int) {
        // Repeated reports of the same phase are ignored.
        if (inRowing != start) {
            inRowing = start
            if (!start) {
                countContainer.post(emptyRunnable)
            }
        }
    }

    override fun updateStyle(count: Int) {
        // For example, 9 maps to 1, 10 to 2, 120 to 5 and 300 to 6. Zero and negatives fall in
        // level 1.
        when {
            count <= 9 -> updateStyleInner(1)
            count <= 19 -> updateStyleInner(2)
            count <= 49 -> updateStyleInner(3)
            count <= 99 -> updateStyleInner(4)
            count <= 299 -> updateStyleInner(5)
            else -> updateStyleInner(6)
        }
    }

    open fun updateStyleInner(style: Int) {
        // Skips the helper when the level is unchanged.
        if (this.style == style) {
            return
        }
        numberHelper.updateNumberState(style)
        this.style = style
    }

    companion object {
        // debug
        const val TAG = "PartySlotHolder"

        /**
         * Length in ms of both the fade-in and the fade-out.
         */
        const val SHOWING_DURATION = 300L
        const val SHOW_DURATION_SHORT = 800L
        const val SHOW_DURATION_LONG = 1500L

        const val DEBUG = false

        // 状态
        const val STATE_PREPARE = 0
        const val STATE_SHOWING = 1
        /**
         * The order matters: updateState and requestShow compare states with > and >=.
         */
        const val STATE_SHOW = 2
        const val STATE_DISMISSING = 3
        const val STATE_DISMISSED = 4
        const val STATE_UNKNOWN = -1
    }
}
