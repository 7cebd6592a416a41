/*
 * Plays one queued animation message at a time on a drawing surface. serve stores the meta and
 * asks ImageLoader for a Lottie, SVGA or AWebp drawable. When loading succeeds, the drawable gets
 * an end listener, a callback and bounds, and startAnimation sets a flag that the next draw turns
 * into start(). When the drawable finishes, finishRunnable is posted to the surface, and
 * animationEnd releases the drawable and calls queue.empty so the queue can hand over its next
 * item. Subclasses supply layout in configureBounds and cleanup in onAnimationEnd, and surface
 * must be set before serve is called.
 */
package com.netease.shengbo.im.queue.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable

import androidx.annotation.CallSuper

import com.netease.cloudmusic.ditto.drawable.DittoDrawable
import com.netease.cloudmusic.ditto.structure.DittoConst
import com.netease.cloudmusic.ditto.structure.ImageListener
import com.netease.cloudmusic.ditto.structure.ImageLoader
import com.netease.cloudmusic.ditto.structure.LoadRequest
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.queue.IQueue
import com.netease.shengbo.im.queue.IQueueServer
import com.netease.shengbo.im.queue.anim.ui.AbsAnimController

/**
 * 动画队列控制器
 *
 */
abstract class AnimServer<IN : AbsMessage,OUT : AnimMeta<out IN>>(
    val queue: IQueue<IN, OUT>
) : AbsAnimController(),IQueueServer<OUT> {

    /**
     * 当前处理的动画消息
     */
    protected var current: OUT? = null

    /**
     * DittoDrawable封装类
     * 用于处理Lottie，SVGA，AWebp格式动图
     */
    protected var currentDrawable: DittoDrawable<*>? = null

    /**
     * 是否需要开始播放
     */
    private var needStart: Boolean = false

    /**
     * Posted through the surface from the drawable's end listener, so animationEnd runs later from
     * the surface's post queue rather than inside the animator callback.
     */
    private val finishRunnable: Runnable = Runnable { animationEnd() }

    /**
     * 动图动画draw用到的matrix
     */
    protected val matrix = Matrix()

    override fun reset() {
        super<IQueueServer>.reset()
    }
    override fun isEmpty(): Boolean {
        // Reports busy for the whole time a meta is being served, including while its drawable is
        // still loading.
        return current == null
    }

    override fun verifyDrawable(drawable: Drawable): Boolean {
        return drawable === currentDrawable
    }

    /**
     * Keeps redraws coming while the drawable runs, or whenever the base controller asks for them.
     */
    override fun isInvalidate(): Boolean =
        currentDrawable?.isRunning ?: false || super.isInvalidate()

    override fun serve(t: OUT) {
        current = t
        doServe(t)
    }

    /**
     * 处理动画
     * @param meta 服务的元数据信息
     */
    protected fun doServe(meta: OUT) {
        // 2: Lottie, 3: SVGA, 7: AWebp
        val request: LoadRequest = when (meta.type) {
            2 -> LoadRequest.load(DittoConst.ResourceType.Lottie)
            3 -> LoadRequest.load(DittoConst.ResourceType.SVGA)
            7 -> LoadRequest.load(DittoConst.ResourceType.AWebp)
            else -> {
                // Any other type ends at once, which clears current and reports the meta to the
                // queue, so an unsupported meta does not stall the queue.
                animationEnd()
                return
            }
        }

        // surface must already be non-null here, because the listener is built from its context.
        request.url(meta.url).local(meta.file).md5(meta.md5).checkMd5(false).timeout(301000L)
                .listener(object : ImageListener(surface!!.context) {
                    override fun onLoadSuccess(request: LoadRequest, drawable: Drawable) {
                        // A result that arrives after animationEnd or destroy has cleared current
                        // is dropped, so a stale drawable is never attached.
                        if (current != null) {
                            imageObtained(drawable as DittoDrawable<*>)
                        }
                    }

                    override fun onLoadFailed(request: LoadRequest, throwable: Throwable) {
                        if (current != null) {
                            // When imageLoadFailed returns true, the meta is ended and the queue
                            // is freed, just as a finished animation would do.
                            if (imageLoadFailed()) {
                                animationEnd()
                            }
                        }
                    }
                })

        ImageLoader.get().load(request)
        notifyInvalidate()
    }

    /**
     *  动画加载失败回调
     *  @return 加载失败之后是否结束当前动画
     *  @see imageObtained
     *  @see ImageLoader
     */
    protected fun imageLoadFailed(): Boolean {
        return true
    }

    /**
     *  动画加载成功回调
     *  @see onImageObtained
     */
    protected fun imageObtained(drawable: DittoDrawable<*>){
        // Order matters: onImageObtained first sets the intrinsic bounds, configureBounds may then
        // override them, and only after that is the start flagged.
        onImageObtained(drawable)
        configureBounds()
        startAnimation()
    }

    /**
     *  记录加载到的动画，并设置结束监听、回调与边界
     *  @see imageObtained
     */
    protected fun onImageObtained(drawable: DittoDrawable<*>) {
        currentDrawable = drawable
        // A normally finished animation reaches animationEnd through this listener and the posted
        // finishRunnable.
        currentDrawable!!.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                surface!!.post(finishRunnable)
            }
        })

        currentDrawable!!.setCallback(surface as Drawable.Callback)
        // Default bounds are the intrinsic size: for example, a 300x200 drawable gets
        // (0,0,300,200) before configureBounds adjusts it or matrix transforms the drawing.
        currentDrawable!!.setBounds(0, 0, currentDrawable!!.intrinsicWidth, currentDrawable!!.intrinsicHeight)
    }

    /**
     *  配置Bounds
     *  子类实现各自的动画布局逻辑
     */
    protected abstract fun configureBounds()

    override fun draw(canvas: Canvas) {
        if (currentDrawable != null) {
            // Start is deferred to a draw pass: the first draw after startAnimation calls start()
            // and skips drawing that frame, and later frames draw the drawable with matrix
            // applied.
            if (!currentDrawable!!.isRunning && needStart) {
                needStart = false
                currentDrawable!!.start()
            } else {
                // Restoring to the recorded save count keeps matrix from affecting super.draw.
                val count = canvas.saveCount
                canvas.save()

                if (!matrix.isIdentity) {
                    canvas.concat(matrix)
                }

                currentDrawable!!.draw(canvas)
                canvas.restoreToCount(count)
            }
        } else {
            canvas.drawColor(Color.TRANSPARENT)
        }

        super.draw(canvas)
    }

    /**
     * Calls onAnimationEnd even when nothing was playing; a finishRunnable still pending
     * afterwards finds current null and returns.
     */
    override fun destroy() {
        // Unlike animationEnd, this does not call queue.empty.
        if (currentDrawable != null) {
            currentDrawable!!.setListener(null)
            currentDrawable!!.stop()
            currentDrawable!!.setCallback(null)
        }
        needStart = false
        current = null
        currentDrawable = null
        onAnimationEnd()
    }

    /**
     * 动画播放结束，子类实现此方法
     * @see #animationEnd
     * */
    protected abstract fun onAnimationEnd()

    /**
     * 动画播放结束
     * 事件回调
     * @see #onAnimationEnd
     * @see #destroy
     * @see .startAnimation
     * @see finishRunnable
     */
    protected fun animationEnd() {
        // This guard makes repeat calls harmless, for example a posted finishRunnable that arrives
        // after destroy or after a failed load already ended the meta.
        if (current == null) return

        // The meta is held locally because current is cleared before queue.empty, so isEmpty
        // already reports true inside that call.
        val meta = current
        if (currentDrawable != null) {
            // Listener and callback are detached first, so the stopped drawable can neither repost
            // finishRunnable nor invalidate the surface.
            currentDrawable!!.setListener(null)
            currentDrawable!!.stop()
            currentDrawable!!.setCallback(null)
        }
        onAnimationEnd()
        current = null
        currentDrawable = null
        if (meta != null) {
            this.queue.empty(meta)
        }
        notifyInvalidate()
    }

    /**
     * 开始播放动画
     */
    @CallSuper
    protected fun startAnimation() {
        // Only sets the flag; draw calls start() on the next pass where the drawable is not
        // running.
        needStart = true
        notifyInvalidate()
    }
}
