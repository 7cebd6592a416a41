/*
 * Holds one picture entry's id, URL, size, dimensions, creation time and check state.
 */
package com.netease.shengbo.profile.info.meta

data class PicWallItem(
    val picId: String? = "",
    val size: Long? = 0,
    val picUrl: String? = "",
    val height: Long? = 0,
    val width: Long? = 0,
    val createTime: String? = "",
    val checkState: Long? = 0
)
