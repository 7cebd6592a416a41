/*
 * Supplies the data binding adapter for the layout attribute thirdpartyBind, which sets a platform
 * button's label from the bind entry bound to it.
 */
@file:JvmName("AccountBindingActivityKt")

package com.netease.shengbo.settings

import androidx.databinding.BindingAdapter
import com.netease.cloudmusic.ui.button.CustomButton
import com.netease.karaoke.AccountTypeEnum
import com.netease.karaoke.SnsBindInfo
import com.netease.shengbo.R

@BindingAdapter("thirdpartyBind")
fun thirdBindButton(button: CustomButton, info: SnsBindInfo?) {
    // Only the Wechat, Weibo and QQ type codes count as bound. A null info, which is what the
    // activity sets for an unlinked platform, or any other type falls to the plusbind label.
    when (info?.type) {
        AccountTypeEnum.Wechat.type -> button.setText(R.string.binded)
        AccountTypeEnum.Weibo.type -> button.setText(R.string.binded)
        AccountTypeEnum.QQ.type -> button.setText(R.string.binded)
        else -> button.setText(R.string.plusbind)
    }
}
