/*
 * Listener for role changes, join failure, speaker volumes, token refreshes and mute results.
 */
package com.netease.shengbo.live.room.agora

import io.agora.rtc.IRtcEngineEventHandler

internal interface OnPlayerEvent {
    fun onClientRoleChanged(old: Int, newRole: Int)
    fun onJoinFailed()
    fun onVolumeChanged(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?)
    fun onTokenRefresh(rtcId: Long, token: String?)
    fun onSilenceRet(ret: SilenceRet)
}
