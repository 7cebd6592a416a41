/*
 * Integer seat states; the value 2 is not defined among them.
 */
package com.netease.shengbo.live.room.ground

interface GroundStatus {
    companion object {
        const val Empty = 0
        const val Normal = 1
        const val Locked = 3
        const val Handling = 4
    }
}
