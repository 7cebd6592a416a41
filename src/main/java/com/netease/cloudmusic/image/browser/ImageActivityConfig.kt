/*
 * Gives the image browser a dark immersive style: white title, subtitle and toolbar icons, a
 * non-light status bar, and both toolbar and status bar backgrounds filled with the
 * image_toolbarColor resource.
 */
package com.netease.cloudmusic.image.browser

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.netease.cloudmusic.commonui.R
import com.netease.cloudmusic.immersive.ImmersiveActivityConfig

class ImageActivityConfig(activity: ImageBrowserActivity) :
    ImmersiveActivityConfig<ImageBrowserActivity>(activity) {
    init {
        titleTextColor = Color.WHITE
        subTitleTextColor = Color.WHITE
        toolbarIconColor = Color.WHITE
        isLightStatusBar = false
        toolbarBackgroundDrawable = ColorDrawable(activity.resources.getColor(R.color.image_toolbarColor))
        statusBarBackgroundDrawable = ColorDrawable(activity.resources.getColor(R.color.image_toolbarColor))
    }
}
