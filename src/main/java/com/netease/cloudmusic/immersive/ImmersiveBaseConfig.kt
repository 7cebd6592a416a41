/*
 * Holds the toolbar and status bar options, with their defaults, that the immersive helpers read
 * for a host receiving toolbar callbacks.
 */
package com.netease.cloudmusic.immersive

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.netease.cloudmusic.commonui.R

open class ImmersiveBaseConfig<out T : ImmersiveCallBack>(val host: T) {
    // actionbar是否需要close的按钮
    var needCloseButton = false
    var subTitleTextColor = 0
    /**
     * The activity helper reads a titleTextColor of 0 as no color set and leaves menu text colors
     * alone.
     */
    var titleTextColor = 0
    var toolbarIconColor = 0

    // toolbar's id
    var toolbarId = R.id.toolbar
    // toolbar's layout resource id
    var toolbarLayoutId = R.layout.common_toolbar
    var needToolbar = true
    // 是否需要状态栏holder view
    var needStatusBarHolder = true
    var needBackButton = true
    var backButtonDrawableId = R.drawable.actionbar_back
    var closeButtonDrawableId = R.drawable.actionbar_close
    var statusBarId = R.id.statusBarView
    //toolbar 的背景颜色
    var toolbarBackgroundDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    //状态栏的背景颜色
    var statusBarBackgroundDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
}
