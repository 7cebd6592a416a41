/*
 * Paints the toolbar and status bar with one color taken from the top_bar_bg_color parameter,
 * written as hex without a leading '#'.
 */
package com.netease.shengbo.webview

import android.graphics.Color
import android.net.Uri
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig

class ToolbarBackgroundBuilder(immersive: ImmersiveActivityHelper<PartyActivityBase, PartyImmersiveConfig>)
    : BaseBuilder(immersive, "top_bar_bg_color") {
    override fun parse(uri: Uri, queryParam: String): Boolean {
        try {
            // For example top_bar_bg_color=ff0000 becomes "#ff0000"; a malformed value makes
            // parseColor throw, and then neither view is changed.
            val color = Color.parseColor("#$queryParam")
            // Either view may be null, and then only the other one is painted.
            immersive.toolbar?.setBackgroundColor(color)
            immersive.statusBar?.setBackgroundColor(color)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return true
    }
}
