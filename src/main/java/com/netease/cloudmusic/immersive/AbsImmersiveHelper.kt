/*
 * Builds the toolbar and status bar area for a screen's content view, and colors them from a
 * config whose host receives the toolbar's click and icon long-click callbacks. initToolbar runs
 * first, because the other methods read its result. It reuses or inflates the toolbar, which
 * addWrapperViewIfNeeded places at the top of the content and initStatusBarView uses as the anchor
 * for the status bar placeholder. The toolbar and statusBar fields carry this state between calls,
 * and applyCustomizedColor skips either one while it is null.
 */
package com.netease.cloudmusic.immersive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.netease.cloudmusic.ui.StatusBarHolderView
import com.netease.cloudmusic.utils.ReflectUtils
import com.netease.cloudmusic.utils.StatusBarUtils
import com.netease.cloudmusic.utils.TintDrawableHelper

abstract class AbsImmersiveHelper<T : ImmersiveCallBack, B : ImmersiveBaseConfig<T>> {
    var toolbar: Toolbar? = null
    var statusBar: StatusBarHolderView? = null

    private var hadHackFitSystemWindows: Boolean = false

    protected open fun initToolbar(builder: B, contentView: View?) {

        // A toolbar already in the content is reused; otherwise one is inflated with no root, so
        // it stays detached until addWrapperViewIfNeeded attaches it.
        toolbar = contentView?.findViewById<Toolbar>(builder.toolbarId)
        if (toolbar == null) {
            toolbar = getLayoutInflater(contentView).inflate(builder.toolbarLayoutId, null) as Toolbar
        }
        toolbar?.setOnClickListener {
            builder.host.onToolbarClick(toolbar!!)
        }
        // The navigation button view is read from Toolbar's private mNavButtonView field after the
        // icon is set. If that yields null, no long-click listener is added; returning true
        // consumes the long press.
        if (builder.needBackButton) {
            // The close drawable wins when both buttons are requested.
            toolbar?.setNavigationIcon(if (builder.needCloseButton) {
                builder.closeButtonDrawableId
            } else {
                builder.backButtonDrawableId
            })
            (ReflectUtils.getField(Toolbar::class.java, toolbar, "mNavButtonView") as View?)?.setOnLongClickListener { view ->
                builder.host.onIconLongClick(view)
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * Returns the view the caller must use as content. Example: a detached toolbar with
     * FrameLayout content yields a new vertical LinearLayout holding the toolbar, then the content
     * filling both dimensions.
     */
    protected fun addWrapperViewIfNeeded(realContentView: View?): View? {
        return if (toolbar?.parent != null) {
            realContentView
        } else if (realContentView is LinearLayout && realContentView.orientation == LinearLayout.VERTICAL) {
            realContentView.addView(toolbar, 0)
            realContentView
        } else {
            LinearLayout(realContentView?.context).apply {
                orientation = LinearLayout.VERTICAL
            }.also {
                it.addView(toolbar)
                it.addView(realContentView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    protected abstract fun getLayoutInflater(contentView: View?): LayoutInflater

    protected fun initStatusBarView(builder: B, realContentView: View?) {
        // The placeholder is found by the config's id, or created with that id so the
        // RelativeLayout and ConstraintLayout rules below can refer to it.
        builder.statusBarId.let{ statusBarId->
            statusBar = realContentView?.findViewById(statusBarId) ?: StatusBarHolderView(realContentView?.context).also {
                it.id = statusBarId//添加placeHolder
            }
            if (statusBar?.parent != null) {//已在布局中，无需再添加
                return
            }
            // This needs the toolbar to have a parent, so it must run after addWrapperViewIfNeeded
            // when the toolbar was inflated.
            toolbar?.let { curToolBar ->
                val parent = curToolBar.parent as ViewGroup
                // Inserting at the toolbar's index puts the placeholder directly before it; a
                // toolbar at index 0 moves to 1. If the toolbar is not found, the index falls back
                // to 0.
                val index = (0..parent.childCount).find {
                    parent.getChildAt(it) == curToolBar
                } ?: 0
                // A created placeholder has no layout params, so the parent supplies its own
                // default type, which the casts below rely on.
                parent.addView(statusBar, index)
                when (parent){
                    is RelativeLayout ->{
                        val layoutParams = curToolBar.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.addRule(RelativeLayout.BELOW, statusBarId)
                    }
                    is ConstraintLayout -> {//状态栏贴顶，Toolbar 位于状态栏下方
                        val statusBarLayoutParams = statusBar!!.layoutParams as ConstraintLayout.LayoutParams
                        // The parent id pins the status bar to the parent's top and sides.
                        statusBarLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        statusBarLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        statusBarLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        ((curToolBar.layoutParams) as ConstraintLayout.LayoutParams).also {
                            it.topToBottom = statusBarId
                            // Clearing topToTop keeps the old top constraint from competing with
                            // topToBottom.
                            it.topToTop= ConstraintLayout.LayoutParams.UNSET/*清除topToTop*/
                        }
                    }
                    is FrameLayout -> {
                        val statusBarLayoutParams = statusBar!!.layoutParams as FrameLayout.LayoutParams
                        statusBarLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        statusBarLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        ((curToolBar.layoutParams) as FrameLayout.LayoutParams).also {
                            // The action bar height is only a first margin. After the next layout
                            // pass, the listener sets the measured status bar height, requests
                            // layout and removes itself, so it runs once.
                            it.topMargin =  StatusBarUtils.getActionBarHeight(curToolBar.context)
                            curToolBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    val observer = curToolBar.viewTreeObserver
                                    // A dead observer throws on removal, so the callback returns
                                    // early.
                                    if (!observer.isAlive) {
                                        return
                                    }
                                    it.topMargin = StatusBarUtils.getStatusBarHeightByView(curToolBar)
                                    curToolBar.requestLayout()
                                    curToolBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            })
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    open fun applyCustomizedColor(builder: B) {
        toolbar?.also {
            // A color of 0 means unset and keeps the current color. The icon is mutated first so
            // the tint does not reach other drawables sharing its state.
            if (builder.toolbarIconColor != 0) {
                it.navigationIcon?.mutate()?.also { drawable ->
                    TintDrawableHelper.configDrawableTheme(drawable, builder.toolbarIconColor)
                }
            }
            if (builder.titleTextColor != 0) {
                it.setTitleTextColor(builder.titleTextColor)
            }
            if (builder.subTitleTextColor != 0) {
                it.setSubtitleTextColor(builder.subTitleTextColor)
            }
            // Backgrounds are assigned without a check, so a null drawable clears the existing
            // one.
            it.background = builder.toolbarBackgroundDrawable

        }
        statusBar?.setBackgroundDrawable(builder.statusBarBackgroundDrawable)
    }
}
