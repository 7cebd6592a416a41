/*
 * Maps the result of a gift-send request to a callback and a toast. Code 200 calls `onSendSuccess`
 * with the gift looked up by the sender's id. Any other code goes to `onSendFail`, which can veto
 * the toasts. A default toast or a code-specific one follows. Subclasses override these hooks to
 * react without reimplementing the code handling.
 */
package com.netease.shengbo.gift.send

import android.text.TextUtils
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.gift.meta.Gift

/**
 * 方便对错误码进行处理
 */
open class GiftObserver : DefaultObserver<GiftSender, GiftResult>() {

    override fun onSuccess(t: ParamResource<GiftSender, GiftResult>?) {
        val result = t?.data
        // The body's code takes precedence over the resource's code. When both are missing, code
        // becomes 0 and is treated as a failure with the default toast.
        val code = result?.code ?: t?.code ?: 0
        val msg = result?.msg ?: t?.message
        val id = t?.param?.id ?: 0L
        val gift = GiftManager.getGift(id)
        if (code == 200) {
            onSendSuccess(gift)
        } else {
            // On failure the request parameter must be present, or `!!` throws. A false return
            // from `onSendFail` ends handling with no toast.
            if (!onSendFail(code, t?.param!!)) {
                return
            }
            // An unknown gift id or a missing code both fall back to the server message, or to the
            // generic text.
            if (gift == null || code == 0) {
                showDefaultToast(msg)
                return
            }
            // Only 532, 554, 562 and 602 produce a toast. Other codes stay silent.
            when (code) {
                532 -> ToastHelper.showToast(R.string.gift_toastSendToSelf)
                554 -> ToastHelper.showToast(R.string.gift_toastBindCellphone)
                562 -> showDefaultToast(msg)
                602 -> {
                    ToastHelper.showToast(R.string.gift_toastBalance)
                }
                else -> {
                }
            }
        }
    }

    open fun onSendSuccess(gift: Gift?) {}


    /**
     * A null or empty message shows the generic unknown-failure string instead.
     */
    open fun showDefaultToast(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(R.string.gift_failToastUnknown)
        } else {
            ToastHelper.showToast(msg)
        }
    }

    /**
     * 发送失败，包含消息发送，或排队等待的失败，超时等
     * @return 是否继续弹toast
     */
    open fun onSendFail(code: Int, sender: GiftSender): Boolean {
        return true
    }
}
