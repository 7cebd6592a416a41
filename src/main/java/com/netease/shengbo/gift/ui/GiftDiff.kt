package com.netease.shengbo.gift.ui

import androidx.recyclerview.widget.DiffUtil
import com.netease.shengbo.gift.meta.Gift

/**
 * Diff of two panel lists, cell by cell: the same gift id is the same item (empty cells have id
 * -1), and its cell is redrawn when what the cell shows changed.
 */
class GiftDiff(private val old: List<Gift>, private val new: List<Gift>) : DiffUtil.Callback() {

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].id == new[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = old[oldItemPosition]
        val n = new[newItemPosition]
        return o.name == n.name && o.worth == n.worth && o.iconUrl() == n.iconUrl()
            && o.isContinuous() == n.isContinuous()
    }
}
