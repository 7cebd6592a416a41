/*
 * Window extensions that switch the status and navigation bars between immersive and normal
 * layouts by writing systemUiVisibility and window flags. transparentStatusBar and
 * transparentNavigationAndStatusBar assign systemUiVisibility outright. lightStatusBar only
 * toggles one bit, so it has to run after them to keep a light status bar.
 */
@file:JvmName("ImmersiveActivityHelperKt")

package com.netease.cloudmusic.immersive

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

fun Window.transparentStatusBar(enable: Boolean) {
    if (enable) {
        // Content is laid out behind the status bar, and the window draws the bar background,
        // which is then made transparent.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = Color.TRANSPARENT
    } else {
        // View.VISIBLE is 0, so every UI visibility flag is cleared.
        decorView.systemUiVisibility = View.VISIBLE
        clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
}

fun Window.fullScreen() {
    // requestFeature has to be called before the content view is set.
    requestFeature(Window.FEATURE_NO_TITLE)
    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun Window.lightStatusBar(light: Boolean) {
    // Below API 23 nothing changes; otherwise only the light bit is toggled and the other flags
    // are kept.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (light)
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Window.transparentNavigationAndStatusBar(fullScreen: Boolean, transparentStatusBar: Boolean) {
    var flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    if (fullScreen) {
        flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
    val decorView = decorView
    decorView.systemUiVisibility = flags
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    if (transparentStatusBar) {
        statusBarColor = Color.TRANSPARENT
    }
    // Reapplies the flags whenever the reported visibility lacks the fullscreen bit, for example
    // after the system reveals the bars; with fullScreen false, flags never holds that bit, so
    // every change reapplies them.
    decorView.setOnSystemUiVisibilityChangeListener { visibility ->
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.systemUiVisibility = flags
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (transparentStatusBar) {
                statusBarColor = Color.TRANSPARENT
            }
        }
    }
}
