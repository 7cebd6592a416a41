/*
 * Snaps a horizontally scrolling gift grid to page boundaries, where a page holds
 * panelHelper.pageCount adapter positions. findSnapView picks the laid-out child whose position
 * starts a page and whose left edge is nearest the padding. calculateDistanceToFinalSnap turns
 * that child into a horizontal scroll offset. findTargetSnapPosition finds the page of the first
 * visible position, steps one page forward on a positive velocity, and clamps to the last page.
 */
package com.netease.shengbo.gift.ui.panel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Snaps the horizontal gift grid to whole pages of panelHelper.pageCount cells: a page starts at
 * an adapter position that is a multiple of pageCount, and a fling moves at most one page.
 */
class NovaSnapHelper(private val panelHelper: GiftPanelHelper) : SnapHelper() {

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            // For example, with left padding 10 and a decorated left of 30, the grid scrolls by
            // 20. The vertical entry stays 0, so only horizontal snaps move anything.
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        var closest: View? = null
        var minDistance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val position = layoutManager.getPosition(child)
            // Positions that are not a multiple of pageCount are skipped, so only a page's first
            // cell can be the snap view. If none is laid out, the result is null.
            if (position % panelHelper.pageCount != 0) {
                continue
            }
            val distance = Math.abs(layoutManager.getDecoratedLeft(child) - layoutManager.paddingLeft)
            if (distance < minDistance) {
                minDistance = distance
                closest = child
            }
        }
        return closest
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        var first = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            // A child counts as visible when its right edge extends past the left padding, so a
            // partly scrolled-off cell still sets first.
            if (layoutManager.getDecoratedRight(child) > layoutManager.paddingLeft) {
                first = Math.min(first, layoutManager.getPosition(child))
            }
        }
        if (first == Int.MAX_VALUE) {
            return RecyclerView.NO_POSITION
        }
        // For example, with pageCount 8, first 10 and itemCount 20: page is 1, a positive velocity
        // makes it 2, lastPage is 19/8 = 2, and the result is position 16. A zero or negative
        // velocity stays on page 1 and gives position 8.
        var page = first / panelHelper.pageCount
        if (velocityX > 0) {
            page++
        }
        val lastPage = (itemCount - 1) / panelHelper.pageCount
        return Math.min(page, lastPage) * panelHelper.pageCount
    }
}
