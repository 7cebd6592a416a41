/*
 * Callbacks EngineWrapper makes on its worker thread for engine creation, join and local-mute
 * results.
 */
package com.netease.shengbo.live.room.agora

import io.agora.rtc.RtcEngine

internal interface OnEngineEvent {
    fun onEngineCreated(engine: RtcEngine?)
    fun onEngineCreatedBefore()
    fun onJoinResult(error: Int)
    fun onSilenceOpt(error: Int, mute: Boolean, remote: Boolean)
}
