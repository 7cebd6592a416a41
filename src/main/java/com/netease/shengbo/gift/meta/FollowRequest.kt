package com.netease.shengbo.gift.meta

/**
 * 请求获取关注状态
 */
class FollowRequest(val id: Long, val follow: Boolean = true, val type: Int = 1) {
}
