/*
 * Message codes that EngineWrapper posts to its worker handler, one per engine operation; they
 * must stay distinct because H dispatches on them.
 */
package com.netease.shengbo.live.room.agora

interface HandlerWhat {
    companion object {
        const val Create = 10001
        const val Destroy = 10002
        const val JoinChannel = 10003
        const val LeaveChannel = 10004
        const val RenewToken = 10005
        const val SwitchRole = 10006 // 观众主播切换
        const val SilenceUser = 10007
        const val SilenceSelf = 10008
        const val HeadBack = 10009
        const val PushVolume = 10010
        const val MuteAll = 10011
    }
}
