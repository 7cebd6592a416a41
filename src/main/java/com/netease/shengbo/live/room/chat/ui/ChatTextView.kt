/*
 * Text view that lets drawables inside its spans redraw it. addDrawable makes the view their
 * callback and keeps a weak reference, and verifyDrawable accepts those references so that
 * invalidation requests are honoured. clearDrawable detaches them all.
 */
package com.netease.shengbo.live.room.chat.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.lang.ref.WeakReference

/**
 * 聊天消息文本控件
 *
 */
class ChatTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * 以弱引用保存span中需要播放动画的Drawable,
     * 在[verifyDrawable]中认领这些Drawable
     */
    private var drawables: MutableList<WeakReference<Drawable>>? = null

    /**
     * 已加入的Drawable返回true,同时清理已被回收的引用
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        drawables?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Cleared references are pruned while searching, and a match is found by identity.
                if (item.get() == null) {
                    iterator.remove()
                }
                if (item.get() != null && item.get() === who) {
                    return true
                }
            }
        }
        return super.verifyDrawable(who)
    }

    /**
     * 自定义Span播放动画时,需调用该方法
     */
    fun addDrawable(drawable: Drawable) {
        if (drawables == null) {
            drawables = ArrayList()
        }
        drawables?.let {
            for (item in it) {
                if (item.get() != null && item.get() === drawable) {
                    /* 避免重复添加 */
                    return
                }
            }
            // Setting the callback routes the drawable's invalidateSelf to this view, which then
            // checks it through verifyDrawable.
            drawable.callback = this
            it.add(WeakReference(drawable))
        }
    }

    fun clearDrawable() {
        drawables?.let {
            for (item in it) {
                // Detaches every live drawable before emptying the list; the list itself stays
                // allocated.
                item.get()?.callback = null
            }
            it.clear()
        }
    }
}
