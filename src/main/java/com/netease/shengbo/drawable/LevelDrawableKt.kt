/*
 * Maps a level number to badge resources: a background id for each level band, an image id for
 * each single digit, and a combined digit icon. LevelDrawable.update calls getLevelBackgroundId
 * and getLevelIcon. The JvmName annotation gives Java callers the class name LevelDrawableKt for
 * these top-level functions.
 */
@file:JvmName("LevelDrawableKt")

package com.netease.shengbo.drawable

import android.content.Context
import android.graphics.drawable.Drawable

import com.netease.cloudmusic.ui.drawable.MultiIconDrawable
import com.netease.shengbo.R

fun getLevelBackgroundId(level: Int): Int {
    // The first band covers 1 to 14 and the next three cover 15 levels each. After 59 each band
    // covers 20 levels up to 239. Any other value, including 0, negatives and 240 or more, falls
    // to the last background.
    return when {
        1 <= level && level <= 14 -> R.drawable.level_background_1
        15 <= level && level <= 29 -> R.drawable.level_background_2
        30 <= level && level <= 44 -> R.drawable.level_background_3
        45 <= level && level <= 59 -> R.drawable.level_background_4
        60 <= level && level <= 79 -> R.drawable.level_background_5
        80 <= level && level <= 99 -> R.drawable.level_background_6
        100 <= level && level <= 119 -> R.drawable.level_background_7
        120 <= level && level <= 139 -> R.drawable.level_background_8
        140 <= level && level <= 159 -> R.drawable.level_background_9
        160 <= level && level <= 179 -> R.drawable.level_background_10
        180 <= level && level <= 199 -> R.drawable.level_background_11
        200 <= level && level <= 219 -> R.drawable.level_background_12
        220 <= level && level <= 239 -> R.drawable.level_background_13
        else -> R.drawable.level_background_14
    }
}

fun getLevelNumId(level: Int): Int {
    // Expects a single digit; 0 and any value outside 1 to 9 give the zero image.
    return when (level) {
        1 -> R.drawable.level_number_1
        2 -> R.drawable.level_number_2
        3 -> R.drawable.level_number_3
        4 -> R.drawable.level_number_4
        5 -> R.drawable.level_number_5
        6 -> R.drawable.level_number_6
        7 -> R.drawable.level_number_7
        8 -> R.drawable.level_number_8
        9 -> R.drawable.level_number_9
        else -> R.drawable.level_number_0
    }
}

fun getLevelIcon(context: Context, level: Int): Drawable {
    return level.let {
        // Builds nested pairs ((ones, tens), hundreds), so 127 gives ((7, 2), 1). The hundreds
        // part is level / 100 with no modulo.
        it % 10 to it / 10 % 10 to it / 100
    }.let {
        val hundreds = it.second
        val tens = it.first.second
        val ones = it.first.first

        val dOnes = context.getDrawable(getLevelNumId(ones))
        // Leading zeros are dropped. The tens digit is drawn only if there is a hundreds digit or
        // the tens digit is nonzero, so 5 shows one digit while 105 shows 1, 0 and 5.
        val dTens = if (hundreds == 0 && tens == 0) null else context.getDrawable(getLevelNumId(tens))
        val dHundreds = if (hundreds == 0) null else context.getDrawable(getLevelNumId(hundreds))

        // The digits are passed most significant first, with null in place of each dropped leading
        // digit.
        MultiIconDrawable(*arrayOf(dHundreds, dTens, dOnes)).apply {
            setPadding(0)
        }
    }
}
