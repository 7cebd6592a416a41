/*
 * Two integer queue kinds, On and Queue, held in a companion object.
 */
package com.netease.shengbo.live.room.ground

interface QueueType {
    companion object {
        val On = 1
        val Queue = 2
    }
}
