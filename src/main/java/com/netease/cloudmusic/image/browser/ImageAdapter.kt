/*
 * Supplies ImageInfo items to the image pager, inflating one ItemImageBinding per page and passing
 * each holder its position, item and click listener; getSelectedNum gives the activity its running
 * selection total.
 */
package com.netease.cloudmusic.image.browser

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.cloudmusic.commonui.databinding.ItemImageBinding
import com.netease.cloudmusic.image.browser.strategy.ImageInfo

class ImageAdapter(private val onItemClickListener: OnItemClickListener<ImageInfo>) : NovaRecyclerView.NovaAdapter<ImageInfo, ImageViewHolder>() {
    override fun onCreateNormalViewHolder(parent: ViewGroup?, viewType: Int): ImageViewHolder {
        val binding = ItemImageBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindNormalViewHolder(holder: ImageViewHolder?, position: Int) {
        holder?.bind(position, getItem(position), onItemClickListener)
    }

    /**
     * Scans every item on each call, so it reflects selected flags set directly on ImageInfo
     * objects; for example, three flagged items out of ten gives 3.
     */
    fun getSelectedNum(): Int {
        var count = 0
        items.forEach {
            if (it.selected) {
                count++
            }
        }
        return count
    }
}
