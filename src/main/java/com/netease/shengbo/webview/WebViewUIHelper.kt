/*
 * Turns a web page url into UI settings by giving its query parameters to a fixed set of builders
 * that share one immersive helper and config.
 */
package com.netease.shengbo.webview

import android.net.Uri
import android.text.TextUtils
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig

class WebViewUIHelper(immersive: ImmersiveActivityHelper<PartyActivityBase, PartyImmersiveConfig>, config: PartyImmersiveConfig) {

    /**
     * Created on first use, so no builder exists until parseUrl gets a non-empty url; the list
     * order is the order settings apply, so full-screen handling runs last.
     */
    private val supervisor: UISupervisor by lazy {
        UISupervisor(listOf(ToolbarTextColorBuilder(immersive, config),
                NMStyleBuilder(immersive),
                LightStatusBarBuilder(immersive),
                ToolbarBackgroundBuilder(immersive),
                FullScreenBuilder(immersive),
        ))
    }

    fun parseUrl(url: String) {
        // Null is impossible here, and an empty url returns early without building the supervisor.
        if (TextUtils.isEmpty(url)) return
        supervisor.parse(Uri.parse(url))
    }
}
