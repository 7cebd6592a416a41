/*
 * Holds one seat's display values as data-binding observables so bound views refresh when they are
 * set; id and state are plain fields that notify no one.
 */
package com.netease.shengbo.live.room.meta

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong

class GroundUIInfo {
    var id: Long = 0
    var state = 0
    var nickname: ObservableField<String> = ObservableField()
    var avatarUrl: ObservableField<String> = ObservableField()
    var expense: ObservableLong = ObservableLong()
    var silence: ObservableBoolean = ObservableBoolean(false)
    var gender: ObservableInt = ObservableInt()
    var showExpense: ObservableBoolean = ObservableBoolean()
    var content: ObservableField<String> = ObservableField()
}
