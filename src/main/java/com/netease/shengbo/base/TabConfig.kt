/*
 * Holds the settings for a tab bar paired with a view pager: text colors and size, backgrounds,
 * indicator color and height, and the ids of the tab layout and pager views. Every field is a var,
 * so a caller can change any value after construction. The context is used only while the fields
 * are first built.
 */
package com.netease.shengbo.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import com.netease.cloudmusic.ui.drawable.parseFromValues
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.ThemeUtils
import com.netease.shengbo.R

class TabConfig(context: Context) {

    /**
     * Three of the four colors are the same resource and only the last one differs. Which state
     * each slot stands for is set by ThemeUtils.newColorStateList.
     */
    var tabTextColors = ThemeUtils.newColorStateList(
        context.resources.getColor(R.color.white_40),
        context.resources.getColor(R.color.white_40),
        context.resources.getColor(R.color.white_40),
        context.resources.getColor(R.color.white_100)
    )
    var tabTextSize = DimensionUtils.dpToPx(16f)
    var tabBackgroundDrawable: ColorDrawable = ColorDrawable(Color.TRANSPARENT)
    var tabItemBackgroundDrawable: Drawable? = parseFromValues(
        context, -1f,
        0x19FFFFFF, 0f,
        0, 0x19FFFFFF, 0x19FFFFFF, Color.BLACK,
        0f)
    var indicatorColorId = R.color.theme

    var tabTitlesId = 0
    var tabPadding = 0
    var pagelimit = 0

    var tabLayoutId = R.id.tabLayout
    var viewPagerId = R.id.viewPager

    var tabIndicatorHeight = DimensionUtils.dpToPx(4f)

}
