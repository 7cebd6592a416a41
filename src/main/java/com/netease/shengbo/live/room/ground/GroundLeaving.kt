/*
 * Two distinct single-bit constants, named for anchor and user leaving.
 */
package com.netease.shengbo.live.room.ground

interface GroundLeaving {
    companion object {
        const val Anchor = 0b100000
        const val User = 0b1000000
    }
}
