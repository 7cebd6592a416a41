/*
 * Adds data-binding adapters that put silence, header-selection and content overlays on an
 * AvatarImage. Each extension looks up its decorator in decoratorsMap by class and creates and
 * adds it on first use. It then only updates that one instance, so repeated binding never stacks
 * duplicates.
 */
package com.netease.shengbo.ui.avatar

import androidx.databinding.BindingAdapter

import com.netease.shengbo.gift.ui.header.SelectedDecorator
import com.netease.shengbo.live.room.ground.LeavingDecorator
import com.netease.shengbo.live.room.ground.SilenceDecorator

fun AvatarImage.setSilence(silence:Boolean) {
    var decorator: SilenceDecorator? = this.decoratorsMap[SilenceDecorator::class.java] as? SilenceDecorator
    // Skips creating a decorator just to hide it. A first call with false adds nothing. A call
    // with true creates one at level 1. A later false keeps it with show off.
    if(decorator == null && !silence) {
        return
    }

    if(decorator == null) {
        decorator = SilenceDecorator(this, 1)
        this.addDecorator(decorator)
    }
    decorator.show = silence
}

@BindingAdapter("avatarSilence")
fun setAvatarSilence(avatarImage: AvatarImage, silence: Boolean) {
    avatarImage.setSilence(silence)
}

fun AvatarImage.setHeaderSelected(selected:Boolean,position:Int) {
    var decorator: SelectedDecorator? = this.decoratorsMap[SelectedDecorator::class.java] as? SelectedDecorator
    if(decorator == null) {
        decorator = SelectedDecorator(this, AvatarImage.Common)
        this.addDecorator(decorator)
    }
    decorator.setSelected(selected,position)
}

/**
 * Both attributes are listed, so the adapter gets the selected flag and the position together.
 */
@BindingAdapter("headerAvatarSelected","headerAvatarPosition")
fun setHeaderAvatarSelected(avatarImage: AvatarImage, selected: Boolean,position:Int) {
    avatarImage.setHeaderSelected(selected,position)
}

fun AvatarImage.setContent(content:String) {
    var decorator: LeavingDecorator? = this.decoratorsMap[LeavingDecorator::class.java] as? LeavingDecorator
    if(decorator == null) {
        decorator = LeavingDecorator(this, AvatarImage.Common)
        this.addDecorator(decorator)
    }
    decorator.content = content
}

@BindingAdapter("avatarContent")
fun setAvatarContent(avatarImage: AvatarImage, content:String) {
    avatarImage.setContent(content)
}
