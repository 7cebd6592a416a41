/*
 * A RelativeLayout that builds a RoundedViewHelper from the same XML attributes and hands it the
 * canvas on each draw.
 */
package com.netease.cloudmusic.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.netease.cloudmusic.ui.drawhelper.RoundedViewHelper

/**
 * rounded relativelayout
 */
class RoundedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val mRoundedViewHelper: RoundedViewHelper =
        RoundedViewHelper.onParseStyledAttributes(this, context, attrs)

    override fun onDraw(canvas: Canvas) {
        // The helper gets the canvas before super.onDraw, so whatever it sets up on the canvas
        // applies to the layout's own drawing.
        mRoundedViewHelper.onDraw(canvas)
        super.onDraw(canvas)
    }
}
