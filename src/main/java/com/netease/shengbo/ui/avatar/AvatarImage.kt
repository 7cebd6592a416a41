/*
 * An avatar view that supplies its press and identity decorators at fixed levels. It uses no
 * placeholder and takes the style number directly as its size.
 */
package com.netease.shengbo.ui.avatar

import android.content.Context
import android.util.AttributeSet

import com.netease.cloudmusic.avatar.AbsAvatarImage
import com.netease.cloudmusic.avatar.AbsIdentityDecorator
import com.netease.cloudmusic.avatar.PressDecorator

class AvatarImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsAvatarImage(context, attrs, defStyleAttr) {
    /**
     * Levels that are passed to the decorators made here and in the avatar extensions.
     */
    companion object {
        const val Press = 2
        const val Identity = 3
        const val Common = 4
    }

    override fun initPressDecorator(): PressDecorator  = PressDecorator(this, Press)

    override fun initIdentityDecorator(): AbsIdentityDecorator<out AbsAvatarImage> = IdentityDecorator(this, Identity)

    override fun getPlaceholderIdByStyle(style: Int): Int = 0

    /**
     * A style of 48, for example, gives a size of 48.
     */
    override fun getSizeByStyle(style: Int): Int = style
}
