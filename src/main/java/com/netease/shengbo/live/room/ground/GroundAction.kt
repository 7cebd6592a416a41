package com.netease.shengbo.live.room.ground

/**
 * Codes fall in bands of ten: 1-4 seat requests, 3x remote silence notices, 4x own silence, 5x and
 * 7x anchor actions, 9x membership.
 */
interface GroundAction {
    companion object {
        const val Apply = 1     //申请上 麦
        const val Cancel = 2    //取消申请
        const val Accept = 3    //接受邀请
        const val Reject = 4    //拒绝邀请

        const val RemoteSilence = 31    //告诉某人，他已被禁言
        const val RemoteUnSilence = 32    //告诉某人，他已被取消禁言

        const val Silence = 41    //自己发起禁言
        const val Unsilence = 42    //自己取消禁言

        const val AnchorPick = 52    //主播抱

        const val AnchorSilence = 71  //主播禁言
        const val AnchorUnsilence = 72  //主播取消禁言
        const val AnchorHangUp = 73  //主播挂断

        const val UserEnter = 91  //用户加入
        const val UserOut = 92  //用户离开
    }
}
