/*
 * Hosts the live party screen, which is started through launch with an EnterLive passed as a
 * Serializable extra under EXTRA_ENTER_LIVE.
 */
package com.netease.shengbo.live

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.ui.floatWindow.NotShowFloatWindow

import java.io.Serializable

@NotShowFloatWindow
class PartyLiveActivity: PartyActivityBase() {
    companion object {
        const val EXTRA_ENTER_LIVE = "enter_live"

        @JvmStatic
        fun launch(context: Context, enter: EnterLive) {
            val intent = Intent(context, PartyLiveActivity::class.java)
            // The cast selects the Serializable putExtra overload, so the receiver must read it
            // back with getSerializableExtra.
            intent.putExtra(EXTRA_ENTER_LIVE, enter as Serializable)
            context.startActivity(intent)
        }
    }


    /**
     * Keeps the base immersive config but turns the toolbar off for this screen.
     */
    override fun createImmersiveConfig(): PartyImmersiveConfig {
        return super.createImmersiveConfig().apply {
            needToolbar = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_party_live)

        immersiveHelper.transparentStatusBar(true)
    }
}
