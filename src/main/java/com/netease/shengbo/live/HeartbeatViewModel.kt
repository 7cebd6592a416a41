/*
 * Exposes a HeartbeatSource created lazily on first access and bound to viewModelScope.
 */
package com.netease.shengbo.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.netease.shengbo.live.repo.HeartbeatSource

class HeartbeatViewModel : ViewModel() {

    val heartbeatRepo: HeartbeatSource by lazy { HeartbeatSource(viewModelScope) }
}
