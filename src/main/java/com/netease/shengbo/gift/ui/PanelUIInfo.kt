/*
 * Observable state for the gift panel, so bound views update when a value changes; single is a
 * plain field and does not notify.
 */
package com.netease.shengbo.gift.ui

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

class PanelUIInfo {

    val selected = ObservableBoolean(false)

    var single = false

    val batchNum = ObservableInt(0)

    val isMe = ObservableBoolean(false)

    val follow = ObservableBoolean(false)

    val following = ObservableBoolean(false)

}
