/*
 * Lazily creates one SubscribeRepo on first access and gives it this ViewModel's viewModelScope.
 */
package com.netease.shengbo.live.room.subscribe.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

class SubscribeViewModel : ViewModel() {

    val subscribeRepo: SubscribeRepo by lazy {
        SubscribeRepo(viewModelScope)
    }
}
