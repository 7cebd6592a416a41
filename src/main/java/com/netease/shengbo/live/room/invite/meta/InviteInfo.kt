/*
 * Invite config from the server: message text, total and remaining counts.
 */
package com.netease.shengbo.live.room.invite.meta

data class InviteInfo(
    var content: String = "",
    var totalCount: Int = 0,
    var remainCount: Int = 0
)
