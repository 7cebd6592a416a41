package com.netease.shengbo.profile.info.meta

// 相册墙数据meta
data class PicWallRsp(
    val pageSize: Long?,
    val cursor: Long?,
    val more: Boolean?,
    val records: List<PicWallItem>?
)
