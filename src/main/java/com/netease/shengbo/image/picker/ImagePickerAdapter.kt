/*
 * Adapter for the image picker grid. It chooses a holder class for each item, so the camera item
 * and image items bind different layouts.
 */
package com.netease.shengbo.image.picker

import android.view.View

import androidx.databinding.ViewDataBinding

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.autobind.TypeBindingAdapter
import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.cloudmusic.image.picker.meta.MediaInfo

class ImagePickerAdapter(
    itemClickListener: OnItemClickListener<MediaInfo>,
    retry: View.OnClickListener?
) : TypeBindingAdapter<MediaInfo, TypeBindingViewHolder<MediaInfo, out ViewDataBinding>>(
    itemClickListener,
    retry
) {

    override fun selectViewHolder(position: Int): Class<out TypeBindingViewHolder<out Any, out ViewDataBinding>> {
        // getItem may return null, and a null item falls through to ImagePickerHolder.
        val data = getItem(position)
        // Type 1000 marks the camera entry
        return if (data?.type == 1000) CameraPickerHolder::class.java else ImagePickerHolder::class.java
    }
}
