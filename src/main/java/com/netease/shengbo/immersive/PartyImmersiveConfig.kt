/*
 * Sets the immersive chrome to black title, subtitle and toolbar icons with a light status bar, so
 * the status bar icons draw dark to match.
 */
package com.netease.shengbo.immersive

import android.graphics.Color

import com.netease.cloudmusic.common.framework2.base.CommonActivity
import com.netease.cloudmusic.immersive.ImmersiveActivityConfig
import com.netease.shengbo.base.PartyActivityBase

class PartyImmersiveConfig(activity: PartyActivityBase) : ImmersiveActivityConfig<PartyActivityBase>(activity) {
    init {
        titleTextColor = Color.BLACK
        subTitleTextColor = Color.BLACK
        toolbarIconColor = Color.BLACK
        isLightStatusBar = true
    }
}
