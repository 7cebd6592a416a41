/*
 * Holds the config repo and the invite repo. Each is created on first access and tied to
 * viewModelScope, so their coroutines are cancelled when the ViewModel is cleared.
 */
package com.netease.shengbo.live.room.invite.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/**
 * 邀请Fans相关ViewModel
 */
class InviteFansViewModel : ViewModel() {

    /**
     * 邀请相关配置Repo
     */
    val inviteConfigRepo by lazy {
        InviteConfigRepo(viewModelScope)
    }

    /**
     * 邀新Fans动作Repo
     */
    val inviteFansRepo by lazy {
        InviteFansRepo(viewModelScope)
    }
}
