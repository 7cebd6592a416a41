package com.netease.cloudmusic.image.picker.meta

/**
 * Int item view types for the picker list; the values must stay distinct.
 */
interface MediaType {
    companion object {
        const val Camera = 1000 //显示图片摄像头 Item 类型
        const val Image = 1001  //显示图片 Item 类型
    }
}
