/*
 * Maps a gender code to an icon: 1 gives male, 2 gives female, and any other value gives null. The
 * two functions differ only in icon size, 12 versus 16.
 */
package com.netease.shengbo.live.room.ground

import android.content.Context
import android.graphics.drawable.Drawable
import com.netease.shengbo.R

fun getGenderIcon(context: Context, gender: Int): Drawable? {
    return when {
        gender == 1 -> context.getDrawable(R.drawable.icon_male_12)
        gender == 2 -> context.getDrawable(R.drawable.icon_female_12)
        else -> null
    }
}

fun getSearchGenderIcon(context: Context, gender: Int): Drawable? {
    return when {
        gender == 1 -> context.getDrawable(R.drawable.icon_male_16)
        gender == 2 -> context.getDrawable(R.drawable.icon_female_16)
        else -> null
    }
}
