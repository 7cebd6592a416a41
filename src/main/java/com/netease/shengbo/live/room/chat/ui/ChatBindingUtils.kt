/*
 * Binding adapter for the buttonCountDown attribute, restyling the send button each time the bound
 * countdown changes.
 */
package com.netease.shengbo.live.room.chat.ui

import androidx.databinding.BindingAdapter
import com.netease.cloudmusic.ui.button.CustomButton
import com.netease.shengbo.R

/**
 * 更新发送按钮
 */
@BindingAdapter("buttonCountDown")
fun setButtonCountDown(button: CustomButton, count: Int) {
    val resources = button.context.resources
    // A count of zero or below shows the send label in active colours; a positive count, say 3,
    // shows "3" in dimmed white.
    if (count <= 0) {
        button.setText(R.string.room_commentSend)
        button.setNormalTextColor(resources.getColor(R.color.white))
        button.setNormalBackgroundColor(resources.getColor(R.color.room_sendButton))
        button.setPressBackgroundColor(resources.getColor(R.color.room_sendButton))
    } else {
        button.setText(count.toString())
        button.setNormalTextColor(resources.getColor(R.color.white_40))
        button.setNormalBackgroundColor(resources.getColor(R.color.white_20))
        button.setPressBackgroundColor(resources.getColor(R.color.white_20))
    }
}
