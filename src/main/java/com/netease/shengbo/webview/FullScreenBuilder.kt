/*
 * Switches the page between full screen and normal layout from the full_screen parameter, with
 * keep_status_bar deciding whether the status bar stays visible. Window flags and the helper's
 * action bar calls are used together, so both branches set each of them.
 */
package com.netease.shengbo.webview

import android.net.Uri
import android.view.WindowManager
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig

class FullScreenBuilder(immersive: ImmersiveActivityHelper<PartyActivityBase, PartyImmersiveConfig>)
    : BaseBuilder(immersive, "full_screen") {
    override fun parse(uri: Uri, queryParam: String): Boolean {
        // toBoolean is true only for "true" in any case, so "1" or "yes" take the normal-layout
        // branch.
        val isFull = queryParam.toBoolean()
        //keep_status_bar参数为true时，全屏时保留状态栏
        val keepStatusBar = uri.getQueryParameter("keep_status_bar")?.toBoolean() ?: false
        if (isFull) {
            // With keep_status_bar=true the window flags stay untouched, and only the action bar
            // is hidden and the status bar made transparent.
            if (!keepStatusBar) {
                //隐藏状态栏
                immersive.activity.window.run {
                    clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
            //隐藏ToolBar
            immersive.hideActionBar()
            if (keepStatusBar) {
                //状态栏透明
                immersive.transparentStatusBar(true)
            }
        } else {
            // The normal branch re-adds the force-not-fullscreen flag and shows the action bar,
            // but leaves earlier translucent or fullscreen flags set.
            immersive.activity.window.run {
                addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            immersive.showActionBar()
        }
        return true
    }
}
