/*
 * Serializable UI flags, all false by default, that presets switch on in their init blocks.
 */
package com.netease.cloudmusic.image.browser.strategy

import com.netease.cloudmusic.commonui.R
import java.io.Serializable

open class UIConfig : Serializable {
    var fullscreen = false
    var positionView = false
    var selectView = false
    var downloadView = false
    var needNotify = false
    var rightButtonTextId = R.string.image_complete
}
