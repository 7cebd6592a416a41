/*
 * Observable state for the chat input, holding the typed text and the send button countdown, which
 * starts at 0.
 */
package com.netease.shengbo.live.room.chat.meta

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

class ChatUIMeta {

    /**
     * 消息输入框
     */
    val content = ObservableField<String>()

    /**
     * 发送按钮倒计时
     */
    val countDown = ObservableInt(0)
}
