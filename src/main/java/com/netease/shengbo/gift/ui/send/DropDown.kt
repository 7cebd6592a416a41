/*
 * Builds a modal list popup of BatchInfo choices anchored to a view, drawn by BucketAdapter in
 * reverse order of the given data. Picking a row forwards the click to the caller's callback and
 * dismisses the popup. show() turns the optional RotatingDrawable arrow to 180°, and dismissal
 * turns it back to 0°.
 */
package com.netease.shengbo.gift.ui.send

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.ListPopupWindow

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.NeteaseMusicUtils
import com.netease.cloudmusic.utils.ReflectUtils
import com.netease.shengbo.R
import com.netease.shengbo.gift.meta.BatchInfo

class DropDown(context: Context,
               private val rotatingDrawable: RotatingDrawable?,
               target: View,
               data: List<BatchInfo>,
               buttonWidth: Int,
               callback: OnItemClickListener<BatchInfo>) {

    private val popup = ListPopupWindow(context)

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Reaches the PopupWindow held in ListPopupWindow's mPopup field by reflection to
                // remove its elevation; a ClassCastException is printed and setup continues.
                val popupWindow = ReflectUtils.getField(ListPopupWindow::class.java, popup, "mPopup")
                if (popupWindow is PopupWindow) {
                    popupWindow.elevation = 0.0f
                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.YELLOW))
                }
            } catch (cce: ClassCastException) {
                cce.printStackTrace()
            }

        }

        val onItemClickListener = object : OnItemClickListener<BatchInfo>{
            override fun onClick(v: View, position: Int, item: BatchInfo) {
                callback.onClick(v, position, item)
                // Dismissing here also fires the dismiss listener below, which resets the arrow.
                popup.dismiss()
            }
        }

        popup.setOnDismissListener {
            toggleArrow(false)
        }
        // The adapter sees a reversed view of data, so the position given to callback counts from
        // the end: position 0 is the last element of data.
        val adapter = BucketAdapter(data.asReversed(), onItemClickListener)
        popup.setAdapter(adapter)
        popup.isModal = true
        popup.setBackgroundDrawable(context.getDrawable(R.drawable.background_gift_panel_dropdown))
        val width = NeteaseMusicUtils.dimen2px(R.dimen.gift_batchPopupWidth)
        // One row height per entry, so 4 entries give four times gift_batchPopupHeight.
        val height = NeteaseMusicUtils.dimen2px(R.dimen.gift_batchPopupHeight) * data.size
        // Lifts the popup by 10 dp, converted to pixels.
        popup.verticalOffset = -DimensionUtils.dpToPx(10f)
        // Lines up the popup's right edge with a button buttonWidth wide: a 200 px button and a
        // 300 px popup give an offset of -100.
        popup.horizontalOffset = buttonWidth - width
        popup.setAnchorView(target)
        popup.setContentWidth(width)
        popup.height = height
        popup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
    }

    private fun toggleArrow(rotate: Boolean) {
        rotatingDrawable?.rotate(rotate)
    }

    fun show() {
        popup.show()
        toggleArrow(true)
    }
}
