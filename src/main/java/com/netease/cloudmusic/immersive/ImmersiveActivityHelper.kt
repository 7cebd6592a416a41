/*
 * Sets up an activity's content, toolbar and status bar from a config object at construction time,
 * then lets callers toggle the action bar and the status bar's look afterwards. The init block
 * drives the flow. With a toolbar, it registers the toolbar as the support action bar, sets the
 * content view, makes the status bar transparent, optionally wraps the content for keyboard
 * handling, adds the status bar holder, then tints icons and menu text. Without a toolbar, it only
 * sets the raw view. Window changes go through the Window extensions, so a later call can
 * overwrite flags an earlier one set.
 */
package com.netease.cloudmusic.immersive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar

import com.netease.cloudmusic.common.framework2.base.CommonActivity
import com.netease.cloudmusic.ui.FitSystemWindowHackFrameLayout
import com.netease.cloudmusic.utils.ReflectUtils
import com.netease.cloudmusic.utils.TintDrawableHelper

class ImmersiveActivityHelper<T, B> constructor(builder: B, view: View?) : AbsImmersiveHelper<T, B>()
        where T : CommonActivity, T : ImmersiveCallBack, B : ImmersiveActivityConfig<T> {
    /**
     * Guards hackFitSystemWindows so the content child is wrapped only once; a second pass would
     * wrap the wrapper again.
     */
    private var hadHackFitSystemWindows = false
    val activity: T = builder.host
    /**
     * Ignores the view argument and uses the activity's inflater.
     */
    override fun getLayoutInflater(view: View?): LayoutInflater {
        return activity.layoutInflater
    }

    override fun initToolbar(builder: B, view: View?) {
        super.initToolbar(builder, view)
        activity.setSupportActionBar(toolbar)
        // supportActionBar here is the one just built from the toolbar by setSupportActionBar
        // above.
        if (builder.needBackButton) {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * 隐藏Activity的ActionBar
     */
    fun hideActionBar() {
        activity.supportActionBar?.hide()
        // Passing false clears every systemUiVisibility flag, so a light status bar set earlier is
        // dropped as well.
        transparentStatusBar(false)
        statusBar?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * 展示Activity的ActionBar
     */
    fun showActionBar() {
        activity.supportActionBar?.show()
        // This rewrites systemUiVisibility from scratch, so a light status bar has to be set again
        // with lightStatusBar afterwards.
        transparentStatusBar(true)
        statusBar?.let {
            it.visibility = View.VISIBLE
        }
    }


    fun transparentStatusBar(enable: Boolean) {
        activity.window.apply {
            transparentStatusBar(enable)
        }
    }

    fun lightStatusBar(light: Boolean) {
        activity.window.lightStatusBar(light)
    }

    /**
     * 把content下的第一个子view包进FitSystemWindowHackFrameLayout，只处理一次
     */
    fun hackFitSystemWindows() {
        if (hadHackFitSystemWindows)
            return
        hadHackFitSystemWindows = true
        // Must run after setContentView, because the first child of the content frame is the view
        // moved under the wrapper.
        val rootView: ViewGroup = activity.window.decorView.findViewById(android.R.id.content)
                ?: throw TypeCastException("null cannot be cast to non-null type android.view.ViewGroup")
        val childView = rootView.getChildAt(0)
        rootView.removeView(childView)
        val wrapView = FitSystemWindowHackFrameLayout(activity)
        // The wrapper and the moved child both fill the content frame.
        wrapView.addView(childView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rootView.addView(wrapView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }


    /**
     * Depth-first walk that appends every TextView below viewGroup to textViews;
     * ActionMenuItemView is a TextView, so text menu items are collected here.
     */
    private fun findTextViewChild(viewGroup: ViewGroup, textViews: ArrayList<TextView>) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is TextView) {
                textViews.add(child)
            } else if (child is ViewGroup) {
                findTextViewChild(child, textViews)
            }
        }
    }

    private fun applyMenuItemTheme(textView: TextView, builder: B) {
        // 0 means no title color was set: the menu text keeps its own color.
        if (builder.titleTextColor != 0) {
            textView.setTextColor(builder.titleTextColor)
        }
        // The property setter uses scaled pixels, so this is 15sp.
        textView.textSize = 15f
    }

    private fun applyMenuColor(builder: B) {
        // A missing toolbar or menu skips icon tinting, and only items that have an icon get
        // tinted.
        toolbar?.menu?.let {
            for (i in 0 until it.size()) {
                val item = it.getItem(i)
                item.icon?.let {
                    //配置icon的颜色
                    TintDrawableHelper.configDrawableTheme(item.icon, builder.toolbarIconColor)
                }
            }
        }
        //配置文字的颜色，兼容方案，通过反射mMenuView得到ActionMenuViews，然后遍历其子view，探测到TextView
        //则设置颜色和大小，探测不到则监听Hierarchy Change事件。
        val actionMenuViews = ReflectUtils.getField(Toolbar::class.java, toolbar, "mMenuView")
        // A null or non-ViewGroup field value skips menu text styling entirely.
        if (actionMenuViews is ViewGroup) {
            val textViews = ArrayList<TextView>()
            findTextViewChild(actionMenuViews, textViews)
            if (textViews.size > 0)
                textViews.forEach {
                    applyMenuItemTheme(it, builder)
                }
            else {
                // With no menu text views present yet, styling waits for children added later;
                // this replaces any earlier hierarchy listener on that view.
                actionMenuViews.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View, child: View) {
                        if (child is ActionMenuItemView) {
                            applyMenuItemTheme(child, builder)
                        } else if (child is ImageView) {
                            // Image children get the title color as a color filter instead of text
                            // styling.
                            child.setColorFilter(builder.titleTextColor)
                        }
                    }

                    override fun onChildViewRemoved(parent: View, child: View) {
                    }

                })
            }
        }
    }

    /**
     * Menu colors go on after the base colors.
     */
    override fun applyCustomizedColor(builder: B) {
        super.applyCustomizedColor(builder)
        applyMenuColor(builder)
    }

    init {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // For example, needToolbar false with transparentStatusBar true only sets the view and the
        // transparent flags; the toolbar, holder, color and title steps are skipped.
        if (builder.needToolbar) {
            initToolbar(builder, view)
            activity.setContentView(addWrapperViewIfNeeded(view), params)
            transparentStatusBar(true)
            if (builder.needShowKeyboard) {
                hackFitSystemWindows()
            }
            if (builder.needStatusBarHolder) {
                initStatusBarView(builder, view)
            }
            applyCustomizedColor(builder)
            activity.title = builder.title
        } else {
            activity.setContentView(view, params)
            if (builder.transparentStatusBar) {
                transparentStatusBar(true)
            }
        }
        // Comes after the transparentStatusBar calls because they assign systemUiVisibility
        // outright and would clear the light flag.
        if (builder.isLightStatusBar) {
            lightStatusBar(true)
        }
        // A null drawable leaves the window background unchanged.
        builder.windowBackgroundDrawable?.let {
            activity.window.setBackgroundDrawable(it)
        }
    }
}
