/*
 * Reads the nm_style parameter and, for one recognised value, hides the action bar and makes the
 * status bar transparent.
 */
package com.netease.shengbo.webview

import android.net.Uri
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig

class NMStyleBuilder(immersive: ImmersiveActivityHelper<PartyActivityBase, PartyImmersiveConfig>)
    : BaseBuilder(immersive, "nm_style") {
    override fun parse(uri: Uri, queryParam: String): Boolean {
        //隐藏标题栏，状态栏透明
        if (queryParam == "sbt") {
            immersive.hideActionBar()
            immersive.transparentStatusBar(true)
        }
        return false
    }
}
