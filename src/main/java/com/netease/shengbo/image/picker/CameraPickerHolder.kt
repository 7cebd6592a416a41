/*
 * View holder for the camera item in the picker grid. It adds nothing to its base class.
 */
package com.netease.shengbo.image.picker

import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.cloudmusic.image.picker.meta.MediaInfo
import com.netease.shengbo.databinding.ItemPickerCameraBinding

class CameraPickerHolder(private val binding: ItemPickerCameraBinding) :
    TypeBindingViewHolder<MediaInfo, ItemPickerCameraBinding>(binding) {
}
