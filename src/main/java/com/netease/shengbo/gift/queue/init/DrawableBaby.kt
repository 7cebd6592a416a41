/*
 * Holds one drawable with its own matrix and slot position; draw paints nothing until
 * setShow(true), and update rebinds it for reuse, resetting the matrix and hiding it again.
 */
package com.netease.shengbo.gift.queue.init

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable

class DrawableBaby {

    val matrix: Matrix = Matrix()
    var drawable: Drawable? = null
    var position: Int = 0
    private var show: Boolean = false

    fun draw(canvas: Canvas) {
        if (show) {
            canvas.save()
            // The matrix is concatenated inside save/restore so the transform stays local to this
            // drawable.
            canvas.concat(matrix)
            drawable?.draw(canvas)
            canvas.restore()
        }
    }

    fun setShow(show: Boolean) {
        this.show = show
    }

    fun update(drawable: Drawable?, position: Int) {
        this.drawable = drawable
        this.matrix.reset()
        this.position = position
        show = false
    }
}
