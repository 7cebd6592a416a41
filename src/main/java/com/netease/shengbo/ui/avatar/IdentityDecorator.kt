/*
 * An identity decorator for AvatarImage that returns no drawable for any type or style, and zero
 * offset.
 */
package com.netease.shengbo.ui.avatar

import android.graphics.drawable.Drawable

import com.netease.cloudmusic.avatar.AbsIdentityDecorator

class IdentityDecorator(host: AvatarImage, level: Int) : AbsIdentityDecorator<AvatarImage>(host, level) {

    override fun parseDrawable(type: Int, style: Int): Drawable? = null

    override fun getOffsetByStyle(style: Int): Int = 0
}
