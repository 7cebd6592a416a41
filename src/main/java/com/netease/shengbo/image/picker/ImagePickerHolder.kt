/*
 * View holder for one image item. It adds a click handler on the selection button.
 */
package com.netease.shengbo.image.picker

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.cloudmusic.image.picker.meta.MediaInfo
import com.netease.shengbo.databinding.ItemPickerImageBinding

class ImagePickerHolder(private val binding: ItemPickerImageBinding) :
    TypeBindingViewHolder<MediaInfo, ItemPickerImageBinding>(
        binding
    ) {

    override fun render(
        item: MediaInfo?,
        position: Int,
        clickListener: OnItemClickListener<MediaInfo>?
    ) {
        super.render(item, position, clickListener)

        // A tap on the button reports the same position and item to the listener that the base
        // render receives.
        binding.selectedButton.setOnClickListener {
            clickListener?.onClick(it, position, item)
        }
    }
}
