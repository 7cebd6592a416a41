/*
 * Wraps the ShowImage read from an Intent and applies its UIConfig to the browser activity's
 * layout. customUI sets view visibility from the config. For fullscreen configs it hides the
 * action bar and makes the status bar transparent. When the download view is shown without the
 * position view, the save view is pinned to the parent's start edge and gets the save-image text.
 */
package com.netease.cloudmusic.image.browser.strategy

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.cloudmusic.commonui.R
import com.netease.cloudmusic.commonui.databinding.ActivityImageBrowserBinding
import com.netease.cloudmusic.image.browser.ImageActivityConfig
import com.netease.cloudmusic.image.browser.ImageBrowserActivity
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper

class BaseStrategy(showImage: ShowImage) {
    val showImage: ShowImage = showImage

    fun customUI(binding: ActivityImageBrowserBinding, immersive: ImmersiveActivityHelper<ImageBrowserActivity, ImageActivityConfig>) {
        binding.setVisility(showImage.strategy)
        if (showImage.strategy.fullscreen) {
            immersive.hideActionBar()
            immersive.transparentStatusBar(true)
        }
        val uiConfig = showImage.strategy
        if (uiConfig.downloadView && !uiConfig.positionView) {
            (binding.saveView.getLayoutParams() as ConstraintLayout.LayoutParams).startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            binding.saveView.setText(R.string.image_saveImage)
        }
    }

    companion object {
        const val EXTRA_SHOW_IMAGE = "extra_show_image"

        @JvmStatic
        fun create(intent: Intent): BaseStrategy {
            // The extra must hold a ShowImage under EXTRA_SHOW_IMAGE; the non-null cast throws if
            // it is missing.
            val showImage = intent.getSerializableExtra(EXTRA_SHOW_IMAGE) as ShowImage
            return BaseStrategy(showImage)
        }

        /**
         * Style codes read by ShowImage.getUIConfig; any value other than Single or Local yields
         * NetworkUIConfig.
         */
        const val Strategy_Network = 1
        const val Strategy_Single = 2
        const val Strategy_Local = 3
    }
}
