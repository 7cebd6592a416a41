/*
 * Mutable holder for a user and room number, both zero until set.
 */
package com.netease.shengbo.live.meta

class ProfileDialogRequest {
    var userId: Long = 0
    var liveRoomNo: Long = 0
}
