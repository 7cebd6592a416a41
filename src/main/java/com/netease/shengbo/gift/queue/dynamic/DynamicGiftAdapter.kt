/*
 * Canvas server for non-video gift animations that scales the current drawable over the surface
 * and centres it. onLayout copies the surface's measured size into the config rect and rebuilds
 * the matrix, and onAnimationEnd adds no extra work.
 */
package com.netease.shengbo.gift.queue.dynamic

import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.queue.IQueue
import com.netease.shengbo.im.queue.anim.AnimServer

class DynamicGiftAdapter(queueParent: IQueue<AbsMessage, DynamicAnim<out AbsMessage>>) :
    AnimServer<AbsMessage, DynamicAnim<*>>(queueParent) {

    override fun onAnimationEnd() {

    }

    /**
     * Centre-crop: in portrait, a drawable whose aspect is wider than the view fits by height, and
     * any other drawable fits by width. For example, a 100x200 drawable in a 300x300 view gives
     * 30000 < 60000, so scale = 3 and dy = (300 - 600) * 0.5 = -150. Landscape always fits by
     * height. A missing drawable counts as 1x1.
     */
    override fun configureBounds() {
        matrix.reset()
        val dwidth = currentDrawable?.let { it.intrinsicWidth } ?: 1
        val dheight = currentDrawable?.let { it.intrinsicHeight } ?: 1
        val vwidth = config.rect.width()
        val vheight = config.rect.height()
        var dx = 0f
        var dy = 0f
        val scale: Float
        if (DimensionUtils.isLandscape(surface.context)) {
            scale = vheight.toFloat() / dheight
            dx = (vwidth - dwidth * scale) * 0.5f
        } else if (dwidth * vheight > vwidth * dheight) {
            scale = vheight.toFloat() / dheight
            dx = (vwidth - dwidth * scale) * 0.5f
        } else {
            scale = vwidth.toFloat() / dwidth
            dy = (vheight - dheight * scale) * 0.5f
        };
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, dy)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        config.rect.right = surface.measuredWidth
        config.rect.bottom = surface.measuredHeight
        configureBounds()
    }
}
