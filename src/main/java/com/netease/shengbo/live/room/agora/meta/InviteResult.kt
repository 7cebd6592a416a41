package com.netease.shengbo.live.room.agora.meta

import java.io.Serializable

/**
 * queueType is QueueType.On when the user got a seat; agoraToken is then the broadcaster token.
 */
data class InviteResult(val agoraToken: String? = null, val queueType: Int = 0) : Serializable
