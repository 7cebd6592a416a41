/*
 * Serializable record of one image: its url, an optional thumbnail, and flags.
 */
package com.netease.cloudmusic.image.browser.strategy

import java.io.Serializable

class ImageInfo(
        val url: String,
        var thumbnail: String = "",
        var gift: Boolean = false,
        var selected: Boolean = false
) : Serializable
