/*
 * Holds the observable flags the browser layout binds to for the download, selected and
 * limit-reached states.
 */
package com.netease.cloudmusic.image.browser

import androidx.databinding.ObservableBoolean

class ImageUIMeta {

    val download = ObservableBoolean(false)//显示下载
    val selected = ObservableBoolean(false)//显示选中
    val full = ObservableBoolean(false)//显示超过限制
}
