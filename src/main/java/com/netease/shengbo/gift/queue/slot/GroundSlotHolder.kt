/*
 * Extends the simple slot holder so that a background image view, found under the root, is shown
 * and hidden together with the slot.
 */
package com.netease.shengbo.gift.queue.slot

import android.view.View

import com.facebook.drawee.view.SimpleDraweeView
import com.netease.shengbo.R

class GroundSlotHolder(root: View) : SimpleSlotHolder(root) {

    private val background = root.findViewById<SimpleDraweeView>(R.id.giftBackground)

    override fun show() {
        super.show()
        background.visibility = View.VISIBLE
    }

    override fun dismiss() {
        super.dismiss()
        background.visibility = View.GONE
    }
}
