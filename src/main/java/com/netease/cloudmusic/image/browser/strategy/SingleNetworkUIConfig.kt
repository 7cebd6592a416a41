/*
 * NetworkUIConfig with the position view turned off, used for Strategy_Single.
 */
package com.netease.cloudmusic.image.browser.strategy

class SingleNetworkUIConfig : NetworkUIConfig() {
    init {
        positionView = false
    }
}
