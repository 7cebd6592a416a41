/*
 * UIConfig preset for local images, turning on selectView and needNotify.
 */
package com.netease.cloudmusic.image.browser.strategy

open class LocalUIConfig : UIConfig() {
    init {
        selectView = true
        needNotify = true
    }
}
