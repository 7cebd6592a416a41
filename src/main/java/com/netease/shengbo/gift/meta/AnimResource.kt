/*
 * Describes an animation asset whose loader type is inferred from the url extension, plus a
 * clamped bottom fraction.
 */
package com.netease.shengbo.gift.meta

import android.text.TextUtils

class AnimResource : CommonResource() {
    var bottom = 0

    // Resource type passed to LoadRequest.load, derived from the url's extension; 0 means unknown
    val type: Int by lazy {
        // Computed once on first read, so later changes to url leave type unchanged.
        when {
            TextUtils.isEmpty(url) -> 0
            url.endsWith(".webp") || url.endsWith(".png") -> 7
            url.endsWith(".mp4") -> 6
            url.endsWith(".lottie") -> 2
            else -> 0
        }
    }

    fun isKnown(): Boolean {
        return type != 0
    }

    fun hasAnim(): Boolean = !TextUtils.isEmpty(url) && type != 0

    /**
     * Percentage in bottom is scaled to 0..1 and clamped, e.g. 150 gives 1.0 and -20 gives 0.0.
     */
    val bottomF: Float
        get() = Math.max(0F, Math.min(1F, bottom / 100F))
}
