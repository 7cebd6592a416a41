/*
 * A FrameLayout that fits system windows but zeroes the left, top and right insets before the
 * normal handling runs.
 */
package com.netease.cloudmusic.ui

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.FrameLayout

class FitSystemWindowHackFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Without fitsSystemWindows, the default inset handling would not turn the remaining
        // bottom inset into padding.
        fitsSystemWindows = true
    }

    // Only the bottom system window inset is kept
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        var ret = super.onApplyWindowInsets(
            insets.replaceSystemWindowInsets(
                0,
                0,
                0,
                insets.systemWindowInsetBottom
            )
        )
        return ret
    }
}
