/*
 * Maps between data order and RecyclerView positions for a paged grid of row × column cells.
 * reorderData places items page by page, and posToIndex turns a tapped position back into a data
 * index. With row 2 and column 4, the two functions are inverses.
 */
package com.netease.shengbo.gift.ui.panel

import java.util.ArrayList

class GiftPanelHelper(val row: Int, val column: Int) {
    val pageCount = row * column

    /**
     * 翻译Index
     */
    fun translateIndex(raw: Int): Int {
        val i = raw % pageCount
        // With row 2 and column 4 (pageCount 8), raw 0..3 map to 0, 2, 4, 6 and raw 4..7 map to 1,
        // 3, 5, 7; raw 9 maps to 10 on the second page.
        return row * i % pageCount + row * i / pageCount + pageCount * (raw / pageCount)
    }


    /**
     * 从所选位置得到RecyclerView原始数组中的Index
     */
    fun posToIndex(pos: Int): Int {
        val i = pos / pageCount
        val r = (pos - i * pageCount) / row
        val c = (pos - i * pageCount) % row
        // With row 2 and column 4, pos 2 gives r 1 and c 0, so index 1; pos 1 gives index 4.
        return i * pageCount + column * c + r
    }

    abstract class Factory<C> {
        abstract fun createEmpty(): C
    }

    fun <T> reorderData(data: ArrayList<T>, factory: Factory<T>): ArrayList<T> {
        val dataSize = data.size
        // Pads to whole pages, so 10 items with pageCount 8 give 16 slots, the rest filled by
        // createEmpty(). An empty list gives an empty result.
        val finalSize = if (dataSize % pageCount != 0) {
            pageCount * (dataSize / pageCount + 1)
        } else {
            dataSize
        }
        val finalResults = ArrayList<T>(finalSize)
        for (i in 0 until finalSize) {
            finalResults.add(factory.createEmpty())
        }
        for (i in 0 until dataSize) {
            val item = data[i]
            val targetPos = translateIndex(i) // translate index
            finalResults[targetPos] = item
        }
        return finalResults
    }
}
