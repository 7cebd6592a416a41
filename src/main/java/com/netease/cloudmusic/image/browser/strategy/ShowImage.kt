/*
 * Serializable payload for the browser: the image list, start position, selection limit, and a
 * UIConfig picked from a style code when it is built. Both open helpers wrap each string as the
 * url of a new ImageInfo, with default thumbnail and flags. Both always use Strategy_Single, so
 * they yield SingleNetworkUIConfig.
 */
package com.netease.cloudmusic.image.browser.strategy

import java.io.Serializable

class ShowImage(style: Int) : Serializable {
    var position = 0
    var strategy: UIConfig
    var images = ArrayList<ImageInfo>()
    var maxSelectedCount = 9
    private fun getUIConfig(strategy: Int): UIConfig {
        // Strategy_Network and any unknown code fall through to NetworkUIConfig.
        return when (strategy) {
            BaseStrategy.Strategy_Single -> SingleNetworkUIConfig()
            BaseStrategy.Strategy_Local -> LocalUIConfig()
            else -> NetworkUIConfig()
        }
    }

    companion object {
        @JvmStatic
        fun open(url: ArrayList<String>): ShowImage {
            val images = ArrayList<ImageInfo>()
            for (thumbnail in url) {
                // The string becomes the url; thumbnail, gift and selected keep their defaults.
                val info = ImageInfo(thumbnail)
                images.add(info)
            }
            val showImage = ShowImage(BaseStrategy.Strategy_Single)
            showImage.images = images
            return showImage
        }

        @JvmStatic
        fun open(vararg types: String): ShowImage {
            val images = ArrayList<ImageInfo>()
            for (thumbnail in types) {
                val info = ImageInfo(thumbnail)
                images.add(info)
            }
            val showImage = ShowImage(BaseStrategy.Strategy_Single)
            showImage.images = images
            return showImage
        }
    }

    /**
     * The style is used only here; changing the UIConfig later means assigning strategy directly.
     */
    init {
        strategy = getUIConfig(style)
    }
}
