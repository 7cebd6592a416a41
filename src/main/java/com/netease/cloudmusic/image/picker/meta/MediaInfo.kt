/*
 * Holds one media entry's path and item type, with observable selection, selection-order and
 * disabled flags that data-bound views can follow.
 */
package com.netease.cloudmusic.image.picker.meta

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

/**
 * 存储媒体文件的基本信息
 */
data class MediaInfo(var path: String) {
    var type = MediaType.Image

    var selected = ObservableBoolean(false) //媒体文件是否被选择
    var selectedNum = ObservableInt(0)      //媒体文件被选择后顺序
    var disable = ObservableBoolean(false)  //媒体文件是否不可被选择
}
