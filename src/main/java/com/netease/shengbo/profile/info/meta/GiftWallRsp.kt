package com.netease.shengbo.profile.info.meta

// 礼物墙数据meta
class GiftWallRsp()
