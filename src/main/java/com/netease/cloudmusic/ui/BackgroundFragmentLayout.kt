/*
 * A FrameLayout that reads a background drawable from its XML attributes through parseFromAttr and
 * applies it when one is found.
 */
package com.netease.cloudmusic.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.netease.cloudmusic.ui.drawable.parseFromAttr

class BackgroundFragmentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        var bg: Drawable? = null
        if (attrs != null) {
            bg = parseFromAttr(context, attrs)
        }
        // When parsing yields nothing, the background set by the standard view attributes is left
        // in place.
        if (bg != null) {
            background = bg
        }
    }
}
