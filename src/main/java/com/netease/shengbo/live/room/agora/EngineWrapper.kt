/*
 * Runs every Agora RtcEngine call on one background HandlerThread. Each public method packs its
 * arguments into a Message, and the inner handler H unpacks them and calls the engine in the order
 * they were posted. The constructor posts creation first, so every later call queues behind it. If
 * creation fails, the engine stays null and the handlers skip it through null-safe calls. Join and
 * mute outcomes go back through OnEngineEvent on the worker thread.
 */
package com.netease.shengbo.live.room.agora

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.shengbo.BuildConfig
import com.netease.shengbo.profile.session.Session
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

/**
 * 声网引擎的所有调用都通过消息在单独的 HandlerThread 中执行
 */
internal open class EngineWrapper(handler: IRtcEngineEventHandler, event: OnEngineEvent) {
    /**
     * Only the worker thread writes and reads this; it is null before creation, after destroy, or
     * if RtcEngine.create threw.
     */
    private var engine: RtcEngine? = null
    private val onLocalEvent = event
    private val thread = HandlerThread("AgoraEngineWrapper")
    private val handler: H

    /**
     * The thread must be started before its looper is read, and the H field must be set before
     * create posts to it; the parameter named handler shadows that field.
     */
    init {
        thread.start()
        this.handler = H(thread.looper)
        create(handler)
    }

    private fun create(handler: IRtcEngineEventHandler) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.Create
        msg.obj = handler
        this.handler.sendMessage(msg)
    }

    /**
     * Pending messages are dropped so queued joins or mutes never run on a dying engine; once the
     * thread has quit, later posts are no longer delivered.
     */
    internal fun destroy() {
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(HandlerWhat.Destroy)
    }

    /**
     * The channel goes in index 0 and the token in index 1, and H reverses them into joinChannel's
     * token-first order; userNo is read now on the caller's thread, or 0 without a profile.
     */
    internal fun joinChannel(channel: String, token: String) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.JoinChannel
        msg.obj = arrayOf(channel, token)
        msg.arg1 = Session.getProfile()?.userNo ?: 0
        handler.sendMessage(msg)
    }

    internal fun leaveChannel() {
        handler.sendEmptyMessage(HandlerWhat.LeaveChannel)
    }

    internal fun renewToken(token: String) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.RenewToken
        msg.obj = token
        handler.sendMessage(msg)
    }

    internal fun switchRole(anchor: Boolean, token: String?) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.SwitchRole
        msg.arg1 = if (anchor) 1 else 0
        msg.obj = token
        handler.sendMessage(msg)
    }

    /**
     * toInt keeps only the low 32 bits, so 4294967297L is sent as 1.
     */
    internal fun silenceUser(userId: Long, mute: Boolean) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.SilenceUser
        msg.arg1 = userId.toInt()
        msg.arg2 = if (mute) 1 else 0
        handler.sendMessage(msg)
    }

    /**
     * remote does not change the engine call; it is only echoed back to onSilenceOpt.
     */
    internal fun silenceSelf(mute: Boolean, remote: Boolean) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.SilenceSelf
        msg.arg1 = if (mute) 1 else 0
        msg.arg2 = if (remote) 1 else 0
        handler.sendMessage(msg)
    }

    internal fun setHeadBack(open: Boolean) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.HeadBack
        msg.arg1 = if (open) 1 else 0
        handler.sendMessage(msg)
    }

    /**
     * The value is passed through unchecked.
     */
    internal fun setPushVolume(volume: Int) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.PushVolume
        msg.arg1 = volume
        handler.sendMessage(msg)
    }

    internal fun muteAll(mute: Boolean) {
        val msg = Message.obtain()
        msg.what = HandlerWhat.MuteAll
        msg.arg1 = if (mute) 1 else 0
        handler.sendMessage(msg)
    }

    /**
     * onEngineCreatedBefore always runs first; if anything throws, the error is only printed and
     * onEngineCreated is never called.
     */
    private fun createEngine(handler: IRtcEngineEventHandler) {
        onLocalEvent.onEngineCreatedBefore()
        try {
            engine = RtcEngine.create(
                ApplicationWrapper.getInstance() as Context,
                if (BuildConfig.DEBUG) "YOUR_AGORA_DEBUG_APP_ID" else "YOUR_AGORA_APP_ID",
                handler
            )
            engine?.apply {
                if (BuildConfig.DEBUG) {
                    setParameters("{\"rtc.log_filter\": 65535}")
                }
                setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
                setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
                // Volume reports arrive every 300 ms with a smoothing factor of 3.
                enableAudioVolumeIndication(300, 3)
            }
            onLocalEvent.onEngineCreated(engine)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The observer is detached and the channel left before the static destroy; quitting the thread
     * then discards anything still queued.
     */
    private fun destroyEngine() {
        engine?.registerAudioFrameObserver(null)
        engine?.leaveChannel()
        RtcEngine.destroy()
        engine = null
        thread.quit()
    }

    /**
     * Dispatches on the HandlerWhat codes; any other code is ignored.
     */
    protected inner class H(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HandlerWhat.Create -> {
                    createEngine(msg.obj as IRtcEngineEventHandler)
                }
                HandlerWhat.Destroy -> {
                    destroyEngine()
                }
                HandlerWhat.JoinChannel -> {
                    val params = msg.obj as Array<String>
                    // A missing engine yields -ERR_NOT_INITIALIZED, so onJoinResult fires on every
                    // join.
                    val code = engine?.joinChannel(
                        params[1],
                        params[0],
                        "",
                        msg.arg1
                    ) ?: -Constants.ERR_NOT_INITIALIZED
                    onLocalEvent.onJoinResult(code)
                }
                HandlerWhat.LeaveChannel -> {
                    engine?.apply {
                        registerAudioFrameObserver(null)
                        leaveChannel()
                    }
                }
                HandlerWhat.RenewToken -> {
                    engine?.apply {
                        renewToken(msg.obj as String)
                    }
                }
                HandlerWhat.SwitchRole -> {
                    val token = msg.obj as? String
                    engine?.apply {
                        // A null or empty token skips renewal, and the role still changes.
                        if (!TextUtils.isEmpty(token)) {
                            renewToken(token)
                        }
                        val anchor = msg.arg1 == 1
                        setClientRole(
                            if (anchor)
                                Constants.CLIENT_ROLE_BROADCASTER
                            else
                                Constants.CLIENT_ROLE_AUDIENCE
                        )
                        // Only a switch to broadcaster unmutes local audio and reports it; a
                        // switch to audience reports nothing.
                        if (anchor) {
                            val code = muteLocalAudioStream(false)
                            onLocalEvent.onSilenceOpt(code, false, false)
                        }
                    }
                }
                HandlerWhat.SilenceUser -> {
                    engine?.apply {
                        muteRemoteAudioStream(msg.arg1, msg.arg2 == 1)
                    }
                }
                HandlerWhat.SilenceSelf -> {
                    val mute = msg.arg1 == 1
                    // With no engine, this reports a code of 0.
                    val code = engine?.muteLocalAudioStream(mute) ?: 0
                    onLocalEvent.onSilenceOpt(code, mute, msg.arg2 == 1)
                }
                HandlerWhat.HeadBack -> {
                    engine?.enableInEarMonitoring(msg.arg1 == 1)
                }
                HandlerWhat.PushVolume -> {
                    engine?.adjustRecordingSignalVolume(msg.arg1)
                }
                HandlerWhat.MuteAll -> {
                    engine?.muteAllRemoteAudioStreams(msg.arg1 == 1)
                }
            }
        }
    }
}
