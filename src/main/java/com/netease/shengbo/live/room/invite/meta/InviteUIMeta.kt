/*
 * Observable dialog state; it starts in loading, and decrement never drops below zero.
 */
package com.netease.shengbo.live.room.invite.meta

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

class InviteUIMeta {
    val remainCount = ObservableInt(0)
    val loading = ObservableBoolean(true)
    val failed = ObservableBoolean(false)
    val buttonLoading = ObservableBoolean(false)

    fun decrement() {
        // For example, 1 becomes 0, and 0 stays 0.
        val count = Math.max(0, remainCount.get() - 1)
        remainCount.set(count)
    }
}
