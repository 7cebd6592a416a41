package com.netease.shengbo.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object PartyUIUtils {

    /**
     * Authority of the app's FileProvider (AndroidManifest.xml).
     */
    const val provider = "com.netease.shengbo.fileprovider"

    /**
     * Puts [space] px between neighbouring items along the list's orientation; none before the first item.
     */
    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) <= 0) {
                return
            }
            val manager = parent.layoutManager
            if (manager is LinearLayoutManager && manager.orientation == RecyclerView.HORIZONTAL) {
                outRect.left = space
            } else {
                outRect.top = space
            }
        }
    }
}
