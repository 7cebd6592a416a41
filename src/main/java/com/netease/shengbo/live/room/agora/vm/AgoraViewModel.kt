/*
 * Runs one voice room session on the RTC engine. enter creates the EnginePlayer if needed, stores
 * the rtc id and room number, and asks tokenRepo for a join token; tokenRepo's observer then calls
 * joinChannel. enter also starts listening for ground admin and invite IM messages. Engine
 * callbacks come back through event, which reports successful mute changes to the server and to
 * silenceState, and sends token renewals through tokenRepo to renewToken. exit undoes enter and
 * zeroes the ids, so any call between exit and the next enter sees room number 0.
 */
package com.netease.shengbo.live.room.agora.vm

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.MsgType
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.im.message.GroundAdminMessage
import com.netease.shengbo.im.message.GroundInviteMessage
import com.netease.shengbo.live.room.agora.EnginePlayer
import com.netease.shengbo.live.room.agora.OnPlayerEvent
import com.netease.shengbo.live.room.agora.SilenceRet
import com.netease.shengbo.live.room.agora.meta.AgoraRefreshRequest
import com.netease.shengbo.live.room.agora.meta.AgoraRequest
import com.netease.shengbo.live.room.agora.meta.AgoraResult
import com.netease.shengbo.live.room.agora.meta.InviteRequest
import com.netease.shengbo.live.room.agora.meta.InviteResult
import com.netease.shengbo.live.room.agora.meta.UseOpRequest
import com.netease.shengbo.live.room.ground.QueueType
import io.agora.rtc.IRtcEngineEventHandler

class AgoraViewModel : NeteaseViewModel() {
    /**
     * Created by enter and kept across exit unless shutdown is true. Every use goes through ?., so
     * calls made before enter do nothing.
     */
    internal var player: EnginePlayer? = null

    /**
     * The rtc id that joinChannel uses once the token requested in enter arrives.
     */
    internal var currentId: Long = 0
    private var currentRoomNo: Long = 0

    /**
     * Not null only between enter and exit. exit unregisters it from PartyIM.
     */
    private var messageMediator: MediatorLiveData<AbsMessage>? = null

    /**
     * Holds only SilenceRet values whose error is 0. postValue is used because the engine callback
     * may run off the main thread.
     */
    var silenceState = MutableLiveData<SilenceRet>()
    /**
     * Set to true when an invite for the current room arrives.
     */
    var inviteRequest = MutableLiveData<Boolean>()

    fun switchRole(isAnchor: Boolean, token: String) {
        player?.switchRole(isAnchor, token)
    }

    private val event = object : OnPlayerEvent {

        override fun onSilenceRet(ret: SilenceRet) {
            // A remote mute goes through userOpRepo with 31 or 32, a self mute through
            // userSilenceRepo with 41 or 42; the first code of each pair means muted. For example,
            // a remote mute sends 31 with currentRoomNo.
            if (ret.error == 0) {
                if (ret.remote) {
                    userOpRepo.userOp(
                        UseOpRequest(
                            if (ret.muted) 31 else 32,
                            currentRoomNo
                        )
                    )
                } else {
                    userSilenceRepo.userSilence(
                        UseOpRequest(
                            if (ret.muted) 41 else 42,
                            currentRoomNo
                        )
                    )
                }
            }

            if (ret.error == 0) {
                silenceState.postValue(ret)
            }
        }

        override fun onJoinFailed() {
            ToastHelper.showToast("从声网房间掉出了，需要补一个异常恢复的逻辑")
        }

        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {}

        override fun onVolumeChanged(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?) {
        }

        // The new token comes back through tokenRepo's refresh observer and is passed to
        // renewToken. After exit, currentRoomNo is 0 and the request is still sent; only a debug
        // log records this.
        override fun onTokenRefresh(rtcId: Long, token: String?) {
            tokenRepo.refresh(
                AgoraRefreshRequest(
                    token = token,
                    uid = rtcId,
                    liveRoomNo = currentRoomNo
                )
            )
            if (currentRoomNo == 0L) {
                Log.d("EnginePlayer", "onTokenRefresh failed")
            }
        }

    }

    private val inviteObserver = object : DefaultObserver<InviteRequest, InviteResult>() {
        override fun onSuccess(t: ParamResource<InviteRequest, InviteResult>?) {
            t?.data?.let {
                val token = it.agoraToken
                val onMic: Boolean = it.queueType == QueueType.On
                // A queue other than On, or a null or empty token, both count as full.
                // TextUtils.isEmpty is true for null, which makes the !! below hold.
                if (!onMic || TextUtils.isEmpty(token)) {
                    ToastHelper.showToast(R.string.room_acceptButFull)
                } else {
                    ToastHelper.showToast("房管同意你上麦了，尽情聊吧")
                    player?.switchRole(true, token!!)
                }
            }
        }

    }

    /**
     * Built on first use in enter. Its two observers are registered once and stay for the life of
     * the view model.
     */
    private val tokenRepo by lazy {
        TokenRefreshRepo(viewModelScope).apply {
            refresh.observeForever(object :
                DefaultObserver<AgoraRefreshRequest, AgoraResult>() {
                override fun onData(param: AgoraRefreshRequest, data: AgoraResult) {
                    player?.renewToken(data.agoraToken)
                }
            })
            get.observeForever(object : DefaultObserver<AgoraRequest, AgoraResult>() {
                override fun onData(param: AgoraRequest, data: AgoraResult) {
                    player?.joinChannel(currentId, data.agoraToken)
                }
            })
        }

    }

    /**
     * Lazy, so inviteObserver is attached only when accept first sends an answer.
     */
    private val inviteRepo by lazy {
        InviteRepo(viewModelScope).apply {
            mediator.observeForever(inviteObserver)
        }
    }
    private val userOpRepo by lazy {
        UserOpRepo(viewModelScope)
    }

    private val userSilenceRepo by lazy {
        UserSilenceRepo(viewModelScope)
    }

    private val messageObserver = object : androidx.lifecycle.Observer<AbsMessage> {
        override fun onChanged(it: AbsMessage) {
            if (it is GroundAdminMessage) {
                // Action codes not listed here are ignored. Role switches use the token carried in
                // the message.
                when (it.action) {
                    71 -> { //禁麦
                        player?.silenceRemote(true)
                    }

                    72 -> { //禁麦解除
                        player?.silenceRemote(false)
                    }
                    73 -> {//下麦
                        player?.switchRole(false, it.agoraToken)
                    }
                    52 -> {//上麦
                        player?.switchRole(true, it.agoraToken)
                    }
                }
            } else if (it is GroundInviteMessage) {
                // Invites for any other room are dropped, and so are all invites after exit, when
                // currentRoomNo is 0.
                if (it.liveRoomNo == currentRoomNo) {
                    inviteRequest.value = true
                }
            }
        }

    }

    fun enter(rtcId: Long, liveRoomNo: Long) {
        // Reusing the player keeps the same engine across rooms when exit was called without
        // shutdown.
        if (player == null) {
            player = EnginePlayer(event)
        }

        currentId = rtcId
        currentRoomNo = liveRoomNo
        // Joining waits for this token. The get observer calls joinChannel with currentId, so
        // currentId must be set before this call.
        tokenRepo.get(AgoraRequest(rtcId))

        messageMediator = PartyIM.observeMessage(MsgType.Ground_Admin, MsgType.Ground_Invite)
        messageMediator?.observeForever(messageObserver)
    }

    fun exit(rtcId: Long, shutdown: Boolean) {
        player?.apply {
            // With shutdown false, only the channel is left and the player stays for the next
            // enter.
            leaveChannel(rtcId)
            if (shutdown) {
                destroy()
            }
        }

        if (shutdown) {
            player = null
        }

        messageMediator?.apply {
            // Unregisters from PartyIM and removes the observer, so a later enter works with a
            // fresh mediator and no stale callback.
            PartyIM.unobserveMessage(this, MsgType.Ground_Admin, MsgType.Ground_Invite)
            removeObserver(messageObserver)
        }

        messageMediator = null

        currentId = 0
        currentRoomNo = 0
    }


    fun accept(accept: Boolean) {
        // A room number of 0 means no room is entered. Accepting sends 3 and declining sends 4;
        // inviteObserver handles the result.
        if (currentRoomNo > 0) {
            inviteRepo.userDealInvite(
                InviteRequest(if (accept) 3 else 4, currentRoomNo)
            )
        } else {
            ToastHelper.showToast(R.string.unknownErr)
        }
    }

    fun silenceSelf(silence: Boolean) {
        player?.silenceSelf(silence)
    }
}
