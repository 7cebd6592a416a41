/*
 * Sets the toolbar's title and icon color from the nav_bar_tint_color parameter by changing the
 * shared config object and asking the helper to apply it again.
 */
package com.netease.shengbo.webview

import android.graphics.Color
import android.net.Uri
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig

class ToolbarTextColorBuilder(immersive: ImmersiveActivityHelper<PartyActivityBase, PartyImmersiveConfig>,
                              private val config: PartyImmersiveConfig)
    : BaseBuilder(immersive, "nav_bar_tint_color") {

    override fun parse(uri: Uri, queryParam: String): Boolean {
        try {
            // The value comes without '#', so "ffffff" parses as white; bad input is caught below
            // before the config is touched.
            val color = Color.parseColor("#$queryParam")
            config.titleTextColor = color
            config.toolbarIconColor = color
            // Both fields are written before this call, so the helper applies title and icon color
            // together from the same config instance the caller passed in.
            immersive.applyCustomizedColor(config)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return true
    }
}
