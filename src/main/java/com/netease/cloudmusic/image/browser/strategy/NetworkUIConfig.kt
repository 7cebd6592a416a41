/*
 * UIConfig preset enabling fullscreen, the position view and the download view.
 */
package com.netease.cloudmusic.image.browser.strategy

open class NetworkUIConfig : UIConfig() {
    init {
        positionView = true
        fullscreen = true
        downloadView = true
    }
}
