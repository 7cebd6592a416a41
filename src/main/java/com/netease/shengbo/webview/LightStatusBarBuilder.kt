/*
 * Sets the status bar's light or dark style from the status_bar_type parameter.
 */
package com.netease.shengbo.webview

import android.net.Uri
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig

class LightStatusBarBuilder(immersive: ImmersiveActivityHelper<PartyActivityBase, PartyImmersiveConfig>) : BaseBuilder(immersive, "status_bar_type") {

    override fun parse(uri: Uri, queryParam: String): Boolean {
        // Only the exact value "light" gives true; "dark" or any other non-empty value gives
        // false.
        val light = queryParam == "light"
        immersive.lightStatusBar(light)
        return true
    }

}
