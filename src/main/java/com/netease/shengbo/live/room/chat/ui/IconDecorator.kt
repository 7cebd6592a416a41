/*
 * Builds the level badge drawn before a chat nickname, and returns null unless the Level flag is
 * set and the profile level is above zero.
 */
package com.netease.shengbo.live.room.chat.ui

import android.content.Context
import android.graphics.drawable.Drawable
import com.netease.cloudmusic.ui.drawable.MultiIconDrawable
import com.netease.shengbo.drawable.LevelDrawable
import com.netease.shengbo.profile.Profile

/**
 *  create 昵称icon
 *  应用于文本消息前的标志,目前只有等级;
 */
fun getChatIcon(
    context: Context,
    profile: Profile,
    content: Int,
    buffer: Array<Drawable?>?
): Drawable? {
    var levelDrawable: LevelDrawable? = null
    if (content and NamePlate.Level != 0 && profile.level > 0) {
        // Reuses the LevelDrawable in buffer slot 0 when one is present; otherwise it creates one
        // and stores it there.
        levelDrawable = buffer?.get(0) as? LevelDrawable
        val level = profile.level
        if (levelDrawable != null) {
            levelDrawable.update(context, level)
        } else {
            levelDrawable = LevelDrawable(context, level)
            buffer?.set(0, levelDrawable)
        }
    }
    if (levelDrawable == null) {
        return null
    }
    val iconDrawable =
        MultiIconDrawable(2, *arrayOf(levelDrawable))
    var width = iconDrawable.intrinsicWidth
    var height = iconDrawable.intrinsicHeight
    // Intrinsic sizes can be -1 for drawables without one, hence the clamp to zero.
    iconDrawable.setBounds(0, 0, width.coerceAtLeast(0), height.coerceAtLeast(0))
    return iconDrawable
}
