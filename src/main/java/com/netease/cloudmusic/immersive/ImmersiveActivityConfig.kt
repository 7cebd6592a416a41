/*
 * Adds activity-only settings to the shared immersive config: status bar transparency and text
 * tone, keyboard display, window background and title, all starting off, null or empty.
 */
package com.netease.cloudmusic.immersive

import android.graphics.drawable.Drawable

import com.netease.cloudmusic.common.framework2.base.CommonActivity

open class ImmersiveActivityConfig<T> (host: T) : ImmersiveBaseConfig<T>(host) where T : CommonActivity, T : ImmersiveCallBack {
    /** 是否透明状态栏 **/
    var transparentStatusBar = false

    /** 是否深字符状态栏 **/
    var isLightStatusBar = false

    var needShowKeyboard = false

    var windowBackgroundDrawable: Drawable? = null

    var title: String = ""
}
