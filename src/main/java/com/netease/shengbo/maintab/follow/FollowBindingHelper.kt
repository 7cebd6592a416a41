/*
 * Sets up the follow list's RecyclerView as a three-column grid and supplies its adapter.
 * initRecyclerView installs a GridLayoutManager whose span lookup gives status rows the full row
 * width. It also adds an item decoration that puts 12dp above each item and splits the 10dp column
 * gaps between left and right offsets, so the three columns keep equal width. initAdapter returns
 * a FollowAdapter. FollowFragment registers this helper under the key "main" together with
 * FollowViewModel and the follow_fragment layout.
 */
package com.netease.shengbo.maintab.follow

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.cloudmusic.common.framework2.base.CommonAdapter
import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView
import com.netease.cloudmusic.common.framework2.base.bindingHelper.ListBindingHelper
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.maintab.follow.model.FollowData

class FollowBindingHelper(
    key: String?, vmClazz: Class<*>,
    layoutId: Int
) : ListBindingHelper<FollowData>(key, vmClazz as Class<out NeteaseViewModel>, layoutId) {

    /**
     * Gap in pixels between neighbouring columns; it is used only in the offset math of the
     * decoration.
     */
    val gridSpacingPx = DimensionUtils.dpToPx(10f)
    val gridSize = 3

    override fun onDataLoaded(resourceData: Resource<List<FollowData>>?) {
        super.onDataLoaded(resourceData)
    }

    override fun initRecyclerView(recyclerView: CommonRecyclerView) {
        // The offset math below uses the same gridSize as the span count.
        val manager = GridLayoutManager(recyclerView.context, gridSize)
        recyclerView.layoutManager = manager
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // Items of view type STATUS take the whole row; every other item takes one of the three
                // columns.
                return if (recyclerView.adapter?.getItemViewType(position) == CommonAdapter.VIEW_TYPES.STATUS) {
                    //满跨列
                    manager.spanCount
                } else {
                    //非满跨列
                    1
                }
            }
        }

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Every item gets the same 12dp top offset, including the first row.
                outRect.top = (DimensionUtils.dpToPx(12f))

                // Example: with a 1080px parent and a 30px gap, contentWidth = (1080 - 60) / 3 =
                // 340 and device = 360 - 340 = 20. The columns then get left/right offsets of
                // 0/20, 10/10 and 20/0. Each column gives up 20px, and each gap totals 30px;
                // integer division may drop a pixel.
                val contentWidth = (parent.width - gridSpacingPx * (gridSize - 1)) / gridSize
                val device = parent.width / gridSize - contentWidth

                // Kotlin's % keeps the sign, so a position of -1 matches no branch and leaves left
                // and right as they were set.
                when (position % gridSize) {
                    0 -> {
                        outRect.left = (0)
                        outRect.right = (device)
                    }
                    1 -> {
                        outRect.left = ((gridSpacingPx - device))
                        outRect.right = ((gridSpacingPx - device))
                    }
                    2 -> {
                        outRect.left = (device)
                        outRect.right = (0)
                    }
                }
                outRect.bottom = (0)
            }
        })
    }

    override fun initAdapter(): CommonAdapter<*, *> {
        // No click listener is passed here; clicks on a room are handled inside FollowHolder
        // through the binding.
        return FollowAdapter(null)
    }
}
