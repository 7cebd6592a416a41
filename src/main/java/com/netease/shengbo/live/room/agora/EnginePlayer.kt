/*
 * Wraps the engine with numeric channel ids and relays its callbacks to an OnPlayerEvent. One
 * PlayerCallback is built per player and handed to EngineWrapper in both of its roles, and it
 * remembers the joined channel id so token callbacks can name it. Silence results and token
 * requests are posted to the main thread. Join failures, role changes, volume and connection loss
 * are passed on the thread that delivers them.
 */
package com.netease.shengbo.live.room.agora

import android.os.Handler
import android.os.Looper
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

/**
 * The room's voice player: drives EngineWrapper with channel ids, and turns the engine's callbacks
 * (on the engine thread) into OnPlayerEvent calls.
 */
internal class EnginePlayer private constructor(private val callback: PlayerCallback) :
    EngineWrapper(callback, callback) {

    constructor(event: OnPlayerEvent) : this(PlayerCallback(event))

    fun joinChannel(rtcId: Long, token: String) {
        callback.rtcId = rtcId
        joinChannel(rtcId.toString(), token)
    }

    fun leaveChannel(rtcId: Long) {
        // The id is cleared only when it matches, so leaving an older channel keeps the id of a
        // newer join.
        if (callback.rtcId == rtcId) {
            callback.rtcId = 0
        }
        leaveChannel()
    }

    fun silenceSelf(mute: Boolean) {
        silenceSelf(mute, false)
    }

    fun silenceRemote(mute: Boolean) {
        silenceSelf(mute, true)
    }

    internal class PlayerCallback(private val event: OnPlayerEvent) : IRtcEngineEventHandler(),
        OnEngineEvent {
        /**
         * Written by join and leave and read from engine callbacks; 0 means no channel.
         */
        @Volatile
        var rtcId: Long = 0
        private val main = Handler(Looper.getMainLooper())

        override fun onEngineCreated(engine: RtcEngine?) {}

        override fun onEngineCreatedBefore() {}

        override fun onJoinResult(error: Int) {
            if (error != 0) {
                event.onJoinFailed()
            }
        }

        override fun onSilenceOpt(error: Int, mute: Boolean, remote: Boolean) {
            // the event starts server calls (LiveData): it runs on the main thread
            main.post { event.onSilenceRet(SilenceRet(error, mute, remote)) }
        }

        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
            event.onClientRoleChanged(oldRole, newRole)
        }

        override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
            event.onVolumeChanged(speakers)
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            // Read before posting, so the event names the channel that was current when the
            // callback fired.
            val id = rtcId
            main.post { event.onTokenRefresh(id, token) }
        }

        override fun onRequestToken() {
            val id = rtcId
            main.post { event.onTokenRefresh(id, null) }
        }

        override fun onConnectionLost() {
            event.onJoinFailed()
        }
    }
}
