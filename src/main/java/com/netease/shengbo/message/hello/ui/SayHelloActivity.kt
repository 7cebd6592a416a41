/*
 * Hosts the say-hello screen, opened through the router path on the class. It inflates its layout,
 * makes the status bar transparent and paints the whole content area with the main tab background,
 * so the title and toolbar icons are styled white to stay readable on it.
 */
package com.netease.shengbo.message.hello.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig
import com.sankuai.waimai.router.annotation.RouterUri

@RouterUri(scheme = "shengbo", host = "ns", path = ["local/sayhello"])
class SayHelloActivity : PartyActivityBase() {

    override fun createImmersiveConfig(): PartyImmersiveConfig {
        return super.createImmersiveConfig().apply {
            titleTextColor = Color.WHITE
            toolbarIconColor = Color.WHITE
            needToolbar = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.say_hello_activity)
        immersiveHelper.transparentStatusBar(true)
        title = getString(R.string.say_hello)
        findViewById<View>(android.R.id.content).setBackgroundResource(R.drawable.bg_main_tab)
    }

    override fun finish() {
        // A caller that started this screen for a result gets RESULT_OK however it closes, because
        // the result is set before every finish.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
