/*
 * Maps a gender code to the male or female icon drawable, returning null for
 * Profile.Gender.Unknown and any other code.
 */
package com.netease.shengbo.profile

import android.content.Context
import android.graphics.drawable.Drawable
import com.netease.shengbo.R

fun getGenderIcon(context: Context, gender: Int): Drawable? {
    return if (gender == Profile.Gender.Male) {
        context.getDrawable(R.drawable.icon_male_12)
    } else if (gender == Profile.Gender.Female) {
        context.getDrawable(R.drawable.icon_female_12)
    } else {
        null
    }
}
