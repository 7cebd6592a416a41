/*
 * Observable room-screen state that data binding can watch. setAgoraState folds the applying flag,
 * the silence flag and the room detail's admin and on-ground checks into one AgoraState code in
 * agoraState.
 */
package com.netease.shengbo.live.room.meta

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong

import com.netease.shengbo.profile.Profile

class RoomUIInfo {
    val roomNo = ObservableLong(0)

    val onlineNum = ObservableInt(0)
    val title = ObservableField("")
    val subscribed = ObservableBoolean(false)
    val rankAvatar = ObservableField<List<Profile>>()

    val msgNumber = ObservableInt(0)
    val requestNumber = ObservableInt(0)
    val keyboardOpen = ObservableBoolean(false)
    val subscribing = ObservableBoolean(false)

    val agoraState = ObservableInt(AgoraState.Normal)
    val isAnchor = ObservableBoolean(false)


    /**
     * Applying wins over everything. Otherwise, being on ground picks an admin or a joined code by
     * silence; for example, on ground, admin and silent gives AdminClose (5). A null roomDetail
     * counts as neither admin nor on ground, so it yields Normal unless applying.
     */
    fun setAgoraState(applying: Boolean, silence: Boolean, roomDetail: RoomDetail?) {
        val isMan = roomDetail?.userInfo?.isAdmin() ?: false
        val onGround = roomDetail?.groundInfos?.isOnGround() ?: false
        val state = when {
            applying -> AgoraState.Joining
            onGround -> {
                if (isMan) {
                    if (silence) AgoraState.AdminClose else AgoraState.AdminOpen
                } else {
                    if (silence) AgoraState.JoinedClose else AgoraState.JoinedOpen
                }
            }
            else->AgoraState.Normal
        }
        agoraState.set(state)
    }

    interface AgoraState {
        companion object {
            const val Normal = 0
            const val Joining = 1
            const val JoinedOpen = 2
            const val JoinedClose = 3
            const val AdminOpen = 4 //主持人
            const val AdminClose = 5 //主持人
        }

    }
}
