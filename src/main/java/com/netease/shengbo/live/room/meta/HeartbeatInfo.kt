/*
 * Serializable data holder for a single circle value that defaults to 0.
 */
package com.netease.shengbo.live.room.meta

import java.io.Serializable

data class HeartbeatInfo(
   var circle:Long=0
):Serializable {
}
