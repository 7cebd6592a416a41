/*
 * Holds the voice channel token returned by the token get and refresh calls.
 */
package com.netease.shengbo.live.room.agora.meta

import java.io.Serializable

data class AgoraResult(val agoraToken: String = "") : Serializable
