/*
 * Lazily builds a SyncSource on viewModelScope, so its work ends when the ViewModel is cleared.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class SyncViewModel : ViewModel() {

    val syncRepo: SyncSource by lazy { SyncSource(viewModelScope) }
}
