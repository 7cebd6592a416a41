/*
 * Sets the immersive chrome to white title, subtitle and toolbar icons with a non-light status
 * bar, for content shown over images.
 */
package com.netease.shengbo.immersive

import android.graphics.Color

import com.netease.cloudmusic.common.framework2.base.CommonActivity
import com.netease.cloudmusic.immersive.ImmersiveActivityConfig
import com.netease.shengbo.base.PartyActivityBase

class PartyOnImageConfig(activity: PartyActivityBase) : ImmersiveActivityConfig<PartyActivityBase>(activity) {
    init {
        titleTextColor = Color.WHITE
        subTitleTextColor = Color.WHITE
        toolbarIconColor = Color.WHITE
        isLightStatusBar = false
    }
}
