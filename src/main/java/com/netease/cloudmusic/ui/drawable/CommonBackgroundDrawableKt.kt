/*
 * Builds a background Drawable from XML attributes or from explicit values. parseFromAttr reads
 * the CMBackground styleable, recycles the TypedArray and passes the values to parseFromValues.
 * That function creates a CommonBackgroundDrawable and, when a pressed colour is set, pairs it
 * with a pressed variant through ThemeUtils.newSelector. It then wraps the selector in a
 * RippleDrawable when a ripple colour is also set.
 */
@file:JvmName("CommonBackgroundDrawableKt")

package com.netease.cloudmusic.ui.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet

import com.netease.cloudmusic.commonui.R
import com.netease.cloudmusic.utils.ThemeUtils

fun parseFromAttr(context: Context, attrs: AttributeSet): Drawable? {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.CMBackground, 0, 0)
    val lineWidth =
        ta.getDimensionPixelSize(R.styleable.CMBackground_cmLineWidth, 0)
    // This defaults to 0, and parseFromValues treats any value of 0 or more as a request for a
    // divider, so an XML background without this attribute still gets a divider line.
    val linePaddingLeft =
        ta.getDimensionPixelSize(R.styleable.CMBackground_cmLinePaddingLeft, 0)
    val lineColor = ta.getColor(R.styleable.CMBackground_cmLineColor, 0)
    val backgroundColor = ta.getColor(R.styleable.CMBackground_cmBackgroundColor, 0)
    val pressedBackgroundColor =
        ta.getColor(R.styleable.CMBackground_cmPressedBackgroundColor, 0)
    val rippleColor = ta.getColor(R.styleable.CMBackground_cmRippleColor, 0)

    // The default opaque white mask lets the ripple cover the whole bounds.
    val rippleMask = ta.getColor(R.styleable.CMBackground_cmRippleMask, 0xFFFFFFFF.toInt())
    val radius = ta.getDimensionPixelSize(R.styleable.CMBackground_cmBackgroundRadius, 0)

    ta.recycle()

    val color = com.netease.cloudmusic.ui.drawable.parseFromValues(
        context,
        linePaddingLeft.toFloat(),
        lineColor,
        lineWidth.toFloat(),
        backgroundColor,
        pressedBackgroundColor,
        rippleColor,
        rippleMask,
        radius.toFloat()
    )

    return color
}


fun parseFromValues(
    context: Context,
    linePaddingLeft: Float,
    lineColor: Int,
    lineWidth: Float = 0f,
    backgroundColor: Int = 0,
    pressedBackgroundColor: Int = 0,
    rippleColor: Int = 0x19000000,
    rippleMask: Int = 0xFFFFFFFF.toInt(),
    radius: Float = 0f
): Drawable? {
    var cmBackground: Drawable? = null
    // Returns null only when the divider is off (negative padding) and neither colour is set.
    if (linePaddingLeft >= 0 || backgroundColor != 0 || pressedBackgroundColor != 0) {
        cmBackground = CommonBackgroundDrawable(
            linePaddingLeft,
            lineColor,
            lineWidth,
            backgroundColor,
            radius
        )
        if (pressedBackgroundColor != 0) {
            val pressedBackground = CommonBackgroundDrawable(
                linePaddingLeft,
                lineColor,
                lineWidth,
                pressedBackgroundColor,
                radius
            )
            cmBackground = ThemeUtils.newSelector(context, cmBackground, pressedBackground, null, null)
            // A ripple only wraps the pressed selector, so rippleColor has no effect without a
            // pressed colour. From XML it defaults to 0, not to the parameter default.
            if (rippleColor != 0) {
                cmBackground = RippleDrawable(
                    ColorStateList.valueOf(rippleColor),
                    cmBackground,
                    ColorDrawable(rippleMask)
                )
            }
        }
    }
    return cmBackground
}
