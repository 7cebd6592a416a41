/*
 * Makes a list look endless by reporting the items repeated LOOP_COUNT times and mapping each
 * position back with a modulo.
 */
package com.netease.cloudmusic.banner

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView

abstract class LoopRecyclerViewAdapter<T, VH : NovaRecyclerView.NovaViewHolder> : NovaRecyclerView.NovaAdapter<T, VH>() {

    companion object{
        const val LOOP_COUNT = 1000
    }

    fun getRealCount(): Int = mItems.size

    /**
     * Example: 3 items give 3000 positions and a middle of 1500, which maps to item 0.
     */
    fun getMiddlePosition(): Int = mItems.size * LOOP_COUNT / 2

    open fun needLoop() = getRealCount() > 1

    override fun getItem(position: Int): T? {
        val pos = if (getRealCount() != 0) position % getRealCount() else position
        return super.getItem(pos)
    }

    /**
     * Zero or one item is shown as-is; with no items getItem passes the position through
     * unchanged.
     */
    override fun getNormalItemCount(): Int =
        if (mItems.size <= 1) mItems.size else mItems.size * LOOP_COUNT
}
